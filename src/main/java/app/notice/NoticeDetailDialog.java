/*
 * Dialog that shows one notice's title, board name and creation time, with a confirm button. The
 * caller must set the notice field before the view is created, because onViewCreated reads it
 * without a null check. onCreateView binds the five views by id and throws if any of them is
 * absent. NoticeLoadCallback opens this dialog for the first unread must-read notice.
 */
package app.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import com.lanratra.xinshengjingoa.R;

import app.databinding.NoticeDetailBinding;
import app.ui.click.ClickDispatcher;
import androidx.fragment.app.DialogFragment;
import app.net.ApiClient;

public class NoticeDetailDialog extends DialogFragment {
    public NoticeDetailBinding binding = null;
    public NoticeItem notice = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the no-title style with no custom theme (0). The dialog can also be dismissed by
        // back press or an outside touch.
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.notice_detail, container, false);
        // i always holds the id currently being looked up. When a lookup fails, the nested ifs
        // fall through and the exception names that view. For example, if content_layout is
        // absent, i still equals content_layout at the throw.
        int i = R.id.confirm_button;
        Button button = (Button) ApiClient.findChildView(root, R.id.confirm_button);
        if (button != null) {
            i = R.id.content_layout;
            LinearLayout linearLayout = (LinearLayout) ApiClient.findChildView(root, R.id.content_layout);
            if (linearLayout != null) {
                i = R.id.board_name_view;
                TextView textView = (TextView) ApiClient.findChildView(root, R.id.board_name_view);
                if (textView != null) {
                    i = R.id.create_time_view;
                    TextView textView2 = (TextView) ApiClient.findChildView(root, R.id.create_time_view);
                    if (textView2 != null) {
                        i = R.id.title_view;
                        TextView textView3 = (TextView) ApiClient.findChildView(root, R.id.title_view);
                        if (textView3 != null) {
                            this.binding = new NoticeDetailBinding((RelativeLayout) root, button, textView, textView2, textView3);
                            return root;
                        }
                    }
                }
            }
        }
        // Reached only when one of the required views is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) this.binding.titleView).setText(this.notice.title);
        ((TextView) this.binding.boardNameView).setText(this.notice.boardName);
        // A notice whose time could not be parsed keeps whatever text the layout gives the time
        // view.
        if (this.notice.createTime != null) {
            // The pattern gives year, month and day with Chinese unit characters, then 24-hour
            // hours and minutes, in the device locale.
            DateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
            ((TextView) this.binding.createTimeView).setText(sdf.format(this.notice.createTime));
        }
        ((Button) this.binding.confirmButton).setOnClickListener(new ClickDispatcher(12, this));
    }
}
