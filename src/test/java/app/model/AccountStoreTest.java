/*
 * Checks that AccountStore.save persists each field, so that a new instance made after the
 * singleton is cleared reads the same values back.
 */
package app.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanratra.xinshengjingoa.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {
    @Test
    public void savedFieldsReadBackInANewInstance() {
        Context context = RuntimeEnvironment.getApplication();
        // The test build's base URL points at the loopback address.
        assertTrue(context.getString(R.string.base_url).startsWith("http://127.0.0.1:"));
        // Clearing the singleton makes getInstance build a new store from storage.
        AccountStore.instance = null;
        AccountStore store = AccountStore.getInstance(context);
        store.userId = "u1";
        store.userName = "张三";
        store.token = "t-1";
        store.hasGesturePassword = true;
        store.primaryRoles = new String[]{"a", "b"};
        store.secondaryRoles = new String[0];
        store.permissions = Arrays.asList("x", "y");
        store.save();

        // The singleton is cleared again after save, so the next instance can only hold the values
        // from storage.
        AccountStore.instance = null;
        AccountStore again = AccountStore.getInstance(context);
        assertEquals("u1", again.userId);
        assertEquals("张三", again.userName);
        assertEquals("t-1", again.token);
        assertTrue(again.hasGesturePassword);
        // Arrays and lists round-trip by value and order.
        assertArrayEquals(new String[]{"a", "b"}, again.primaryRoles);
        // An empty array is stored as null and reloads as null.
        assertNull(again.secondaryRoles);
        assertEquals(Arrays.asList("x", "y"), again.permissions);
    }
}
