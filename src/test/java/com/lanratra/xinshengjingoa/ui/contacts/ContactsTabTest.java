/*
 * Drives the contacts tab. One test walks the directory tree to an employee card, un-collects the
 * contact there and checks that the server's frequent list and the frequent tab follow. The other
 * searches the directory and the frequent list by name and by company. find searches the visible
 * view tree for an exact text, and tap waits for that text and clicks its nearest clickable
 * ancestor. Both tabs share the same search field and list view, so the list reference taken once
 * serves both.
 */
package com.lanratra.xinshengjingoa.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanratra.xinshengjingoa.net.bean.result.data.FrequentContactItem;
import com.lanratra.xinshengjingoa.ui.MainActivity;

import app.api.OaApi;
import app.contacts.list.EmployeeDetailFragment;
import app.net.ApiClient;
import app.net.ApiHeaders;
import testsupport.AppTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 10: the contacts tab (directory tree, search, frequent contacts, employee card, collect). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ContactsTabTest extends AppTest {
    static View find(View view, String text) {
        // Searches depth-first and returns the first shown TextView whose whole text equals text,
        // or null. Hidden views never match.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** Waits until text shows under view, then taps its row. */
    static void tap(View view, String text) {
        waitFor(() -> find(view, text) != null);
        View hit = find(view, text);
        while (!hit.hasOnClickListeners()) hit = (View) hit.getParent();
        hit.performClick();
        settle();
    }

    static List<String> frequentOnServer() {
        List<String> names = new ArrayList<>();
        // Reads the frequent contacts with a blocking call and keeps each record's username in
        // server order.
        for (FrequentContactItem item : ApiClient.getInstance().create(OaApi.class)
                .getFrequentContacts(ApiHeaders.headers, 0, 1, 50).blockingFirst().data.records) {
            names.add(item.username);
        }
        return names;
    }

    @Test
    public void directoryLeadsToTheCardWhereAContactIsCollected() {
        MainActivity main = login("zhangsan", "Zs123456");
        ContactsFragment contacts = tab(main, 1, ContactsFragment.class);
        View list = contacts.binding.recyclerView;
        // Once loaded, the top level lists the companies.
        waitFor(() -> texts(list).containsAll(Arrays.asList("新盛景集团", "新盛景科技有限公司", "新盛景物业有限公司")));

        // Each tap opens one more level: the company, then a department, then the person's card.
        tap(list, "新盛景集团");
        tap(list, "人力资源部");
        tap(list, "李四");
        EmployeeDetailFragment card = (EmployeeDetailFragment) main.fragment;
        // The card's fields arrive asynchronously, so the test waits on the mobile number before
        // checking the rest.
        waitFor(() -> "13800000002".equals(card.binding.mobileText.getText().toString()));
        assertEquals("李四", card.binding.nameText.getText().toString());
        assertEquals("新盛景集团", card.binding.companyText.getText().toString());
        assertEquals("人力资源部/人力资源经理", card.binding.postText.getText().toString());
        assertEquals("lisi@xsj.com", card.binding.emailText.getText().toString());
        // The contact starts out collected, since the server's frequent list already holds them.
        assertEquals("已收藏", card.binding.collectButton.getText().toString());

        // Un-collecting takes 李四 off the server's frequent list, and off the frequent tab.
        card.binding.collectButton.performClick();
        waitFor(() -> "收藏".equals(card.binding.collectButton.getText().toString()));
        assertEquals("已移出常用联系人", ShadowToast.getTextOfLatestToast());
        // After the un-collect, the server's list holds only the other two frequent contacts.
        assertEquals(Arrays.asList("王芳", "赵磊"), frequentOnServer());
        card.binding.backButton.performClick();
        settle();
        assertEquals(null, main.fragment);
        // Tab 1 is the frequent-contacts tab, shown in the same recycler view.
        contacts.binding.tabLayout.getTabAt(1).select();
        waitFor(() -> texts(list).containsAll(Arrays.asList("王芳", "赵磊")));
        assertTrue(texts(list).toString(), !texts(list).contains("李四"));
    }

    @Test
    public void searchTheTreeAndTheFrequentContacts() {
        MainActivity main = login("zhangsan", "Zs123456");
        ContactsFragment contacts = tab(main, 1, ContactsFragment.class);
        View list = contacts.binding.recyclerView;
        waitFor(() -> texts(list).contains("新盛景集团"));

        // In the directory the server searches by name and shows the people in their departments.
        contacts.binding.searchEdit.setText("王");
        waitFor(() -> texts(list).containsAll(Arrays.asList("新盛景集团", "财务部", "王芳")));
        assertTrue(texts(list).toString(), !texts(list).contains("李四"));
        tap(list, "王芳");
        EmployeeDetailFragment card = (EmployeeDetailFragment) main.fragment;
        waitFor(() -> "13800000003".equals(card.binding.mobileText.getText().toString()));
        card.binding.backButton.performClick();
        settle();

        // The frequent contacts, under their initials, filtered by the same keyword.
        contacts.binding.tabLayout.getTabAt(1).select();
        // The frequent list is grouped under initial-letter headers, so a header comes before the
        // first name. The keyword typed on the directory tab still filters this list.
        waitFor(() -> texts(list).size() > 1 && texts(list).subList(0, 2).equals(Arrays.asList("W", "王芳")));
        assertTrue(texts(list).toString(), !texts(list).contains("李四") && !texts(list).contains("赵磊"));
        // By company too; a shorter keyword brings back whom a longer one hid.
        contacts.binding.searchEdit.setText("新盛景科");
        waitFor(() -> texts(list).contains("赵磊") && !texts(list).contains("王芳"));
        // Shortening the company keyword widens the match again, and clearing it brings back all
        // three contacts under their letters.
        contacts.binding.searchEdit.setText("新盛景");
        waitFor(() -> texts(list).containsAll(Arrays.asList("李四", "王芳", "赵磊")));
        contacts.binding.searchEdit.setText("");
        waitFor(() -> texts(list).containsAll(Arrays.asList("L", "李四", "W", "王芳", "Z", "赵磊")));

        // A frequent contact's card; dropping it there updates the frequent tab at once.
        tap(list, "赵磊");
        EmployeeDetailFragment zhao = (EmployeeDetailFragment) main.fragment;
        waitFor(() -> "已收藏".equals(zhao.binding.collectButton.getText().toString()));
        // Un-collecting from a card opened on the frequent tab removes the contact from that tab
        // as soon as the user goes back, with no need to reselect the tab.
        zhao.binding.collectButton.performClick();
        waitFor(() -> "收藏".equals(zhao.binding.collectButton.getText().toString()));
        zhao.binding.backButton.performClick();
        settle();
        waitFor(() -> !texts(list).contains("赵磊"));
        assertEquals(Arrays.asList("李四", "王芳"), frequentOnServer());
    }
}
