/*
 * Checks single choice in two tag lists by clicking the item views the RecyclerView binds. The
 * first list is ExportActivity's service list, with its reset button and selected value. The
 * second is a bare TagAdapter over three TagBeans in a plain Activity. Views are looked up again
 * after every click, so the asserted state is what the list shows after any rebind.
 */
package com.quadelio.office;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quadelio.office.activity.ExportActivity;
import com.quadelio.office.adapter.ExportServiceAdapter;
import com.quadelio.office.adapter.TagAdapter;
import com.quadelio.office.bean.TagBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 20: single choice by tapping the real tag views, reset, selected value. */
@RunWith(AppTestRunner.class)
public class TagListTest {

    /**
     * Idling first runs work posted by the previous click; a position that is not laid out has no
     * holder, and the null makes this throw NullPointerException.
     */
    private static View item(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void exportServiceTags() {
        ExportActivity a = Robolectric.buildActivity(ExportActivity.class).setup().get();
        RecyclerView list = a.mServiceRecyclerView;
        ExportServiceAdapter adapter = (ExportServiceAdapter) list.getAdapter();
        // No service is chosen at start, reported as an empty string.
        assertEquals("", adapter.getSelectedItem());
        item(list, 2).performClick();
        // Tapping 4 after 2 must move the single choice: 2 off, 4 on, and the adapter reports
        // "driver" for position 4.
        item(list, 4).performClick();
        assertFalse(item(list, 2).isSelected());
        assertTrue(item(list, 4).isSelected());
        assertEquals("driver", adapter.getSelectedItem());

        // Reset must clear both the shown selection and the adapter's value.
        a.mResetBtn.performClick();
        assertFalse(item(list, 4).isSelected());
        assertEquals("", adapter.getSelectedItem());
    }

    @Test
    public void tagAdapterSingleChoice() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The test keeps these bean objects so it can read isSelected off the same instances
        // handed to the adapter.
        List<TagBean> tags = Arrays.asList(new TagBean("a"), new TagBean("b"), new TagBean("c"));
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        list.setAdapter(new TagAdapter(a, tags));
        // Setting the list as content attaches it so a layout pass can bind holders for item to
        // find.
        a.setContentView(list);
        item(list, 0).performClick();
        item(list, 2).performClick();
        assertFalse(item(list, 0).isSelected());
        assertTrue(item(list, 2).isSelected());
        // The first choice must be cleared in the beans too, not only in its view, and the
        // untouched second bean must stay off.
        assertFalse(tags.get(0).isSelected || tags.get(1).isSelected);
    }
}
