package app.callbacks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.model.Attendee;
import app.model.ScheduleData;
import app.schedule.JsBridge;

import com.lanratra.xinshengjingoa.ui.MainActivity;

/**
 * Runs on the main thread with the persons the attendee picker page sent
 * (H5SendPersonMessageToNative): they become the attendees of the schedule being edited, and the
 * picker closes. The page sends a JSON array of persons, each an object with the user id
 * ("userId", or "id") and the name ("name", or "userName"), or just the id as a string; the array
 * may also come wrapped in an object under "persons" or "data".
 */
public final class PersonMessageTask implements Runnable {
    public final int kind;
    public final JsBridge bridge;
    public final String json;

    public PersonMessageTask(int kind, JsBridge bridge, String json) {
        this.kind = kind;
        this.bridge = bridge;
        this.json = json;
    }

    @Override
    public void run() {
        // If no schedule is being edited, the sent persons are dropped, but the picker still
        // closes.
        ScheduleData data = (ScheduleData) bridge.scheduleData.getValue();
        if (data != null) {
            data.attendees = parse(json);
            // Setting the same object again notifies observers that its attendees changed.
            bridge.scheduleData.setValue(data);
        }
        ((MainActivity) bridge.fragment.requireActivity()).goBack();
    }

    static ArrayList<Attendee> parse(String json) {
        ArrayList<Attendee> attendees = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return attendees;
        }
        // A JSONException partway through the loop keeps the persons already added instead of
        // emptying the list.
        try {
            String text = json.trim();
            JSONArray persons;
            if (text.startsWith("{")) {
                JSONObject wrapper = new JSONObject(text);
                // With neither "persons" nor "data", getJSONArray throws and the result is empty.
                persons = wrapper.has("persons") ? wrapper.getJSONArray("persons") : wrapper.getJSONArray("data");
            } else {
                persons = new JSONArray(text);
            }
            for (int i = 0; i < persons.length(); i++) {
                Attendee attendee = new Attendee();
                Object person = persons.get(i);
                if (person instanceof JSONObject) {
                    JSONObject object = (JSONObject) person;
                    // "userId" wins over "id"; an object with neither gets a null id and is
                    // skipped below.
                    attendee.userId = object.has("userId") ? object.getString("userId") : object.optString("id", null);
                    // The name falls back to "userName" and then to the id. A null "name" value
                    // makes getString throw, which ends the loop.
                    attendee.name = object.has("name") ? object.getString("name") : object.optString("userName", attendee.userId);
                } else {
                    // A bare string or number becomes both id and name, and a JSON null becomes
                    // the string "null".
                    attendee.userId = String.valueOf(person);
                    attendee.name = attendee.userId;
                }
                if (attendee.userId != null) {
                    attendees.add(attendee);
                }
            }
        } catch (JSONException e) {
            // An unreadable message chooses nobody.
        }
        return attendees;
    }
}
