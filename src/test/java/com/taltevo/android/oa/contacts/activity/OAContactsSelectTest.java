/*
 * Opens each contacts chooser the way OAContactsDemoActivity does: a style is picked in its
 * dialog, the multiple mode is optionally set, then sure is tapped. The chooser runs against
 * OAContactsBrowseTest.TREE, a choice is made, and the hand-back is checked. Choices are read from
 * ListUtils.selectedStaticList once the chooser finishes. They are then relayed to the opener with
 * receiveResult, so the opener's display of the choice is checked as well. Rows are found and
 * clicked by their visible text; click is also used by the browse test.
 */
package com.taltevo.android.oa.contacts.activity;

import static com.taltevo.android.oa.meeting.activity.OAMeetingDetailsTest.shows;
import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.ui.FormEditActivity;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The choosers of departments, labels and members, each opened from OAContactsDemoActivity as it
 * opens them, with a choice made and handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class OAContactsSelectTest {
    private StandInServer server;
    /**
     * Set by fromDemo. Tests that relay a result to the demo need the same instance that started
     * the chooser.
     */
    private OAContactsDemoActivity demo;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startWithCache();
        // Every test here browses the same tree, so its reply is registered once, before any
        // chooser starts.
        server.answer("/newOrg/fetchOrganizationMemberTree", OAContactsBrowseTest.TREE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Searches depth-first for the first TextView whose whole text equals text. From that view it
     * climbs to the nearest view with a click listener (the text view itself if it has one) and
     * clicks it. Returns true only when performClick ran a listener. A match whose click fails
     * does not end the search, so later siblings are still tried.
     */
    static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View target = view;
            // The climb stops at the window's root, whose parent is not a View. If nothing on the
            // way has a listener, the root is clicked and performClick reports false.
            while (target != null && !target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target != null && target.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** OAContactsDemoActivity with the style and mode chosen, its chooser started. */
    private Intent fromDemo(String style, boolean multiple) {
        // The organization 1 and app 5 extras are put as longs, matching the organization in TREE.
        demo = Robolectric.buildActivity(OAContactsDemoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OAContactsDemoActivity.class)
                        .putExtra("organizationId", 1L).putExtra("appId", 5L)).setup().get();
        demo.findViewById(R.id.tv_selecte_style).performClick();
        Dialog styles = ShadowDialog.getLatestDialog();
        // The style must equal the dialog's entry exactly, which is why the combined style is
        // passed with its leading space.
        assertTrue(click(styles.getWindow().getDecorView(), style));
        if (multiple) {
            demo.findViewById(R.id.mrb_mutile).performClick();
        }
        demo.findViewById(R.id.tv_sure).performClick();
        // The chooser is only recorded as started, not launched; callers build it from this
        // intent.
        return shadowOf(demo).getNextStartedActivity();
    }

    static RecyclerView laidOut(Activity screen, int id) {
        // Measures exactly 1080 by 4000 pixels and lays the list out. The tall size makes every
        // row of these short lists a real child view that click and shows can reach.
        RecyclerView list = screen.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Checks that the intent targets screen before building it. It then waits until the chooser
     * shows the given text, which proves the tree reply has been loaded.
     */
    private <T extends Activity> T start(Class<T> screen, Intent open, String shown) throws Exception {
        assertEquals(screen.getName(), open.getComponent().getClassName());
        T chooser = Robolectric.buildActivity(screen, open).setup().get();
        waitFor(() -> shows(chooser.getWindow().getDecorView(), shown));
        return chooser;
    }

    private static boolean clickRow(Activity screen, int list, String text) {
        // Lays the list out again first, because rows bound after the previous tap become child
        // views only after a new layout.
        return click(laidOut(screen, list), text);
    }

    @Test
    public void memberChooserWalksTheTreeAndHandsBackTheChosenMember() throws Exception {
        Intent open = fromDemo("人员", false);
        OAContactsSelectActivity select = start(OAContactsSelectActivity.class, open, "研发部");
        assertTrue(shows(laidOut(select, R.id.rv_contact), "市场部"));
        // In single mode, tapping a department opens its members in the same list.
        assertTrue(clickRow(select, R.id.rv_contact, "研发部"));
        assertTrue(shows(laidOut(select, R.id.rv_contact), "张三"));
        // In single mode a member tap ends the chooser at once, with no sure button.
        assertTrue(clickRow(select, R.id.rv_contact, "李四"));
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(1, ListUtils.selectedStaticList.size());
        assertEquals("李四", ListUtils.selectedStaticList.get(0).getDetailDTO().getContactName());

        // The result carries no data, yet the demo is expected to show the pick, so the demo has
        // to take it from outside the intent.
        shadowOf(demo).receiveResult(open, Activity.RESULT_OK, null);
        assertTrue(shows(laidOut(demo, R.id.rv_list), "李四"));
    }

    @Test
    public void aMemberChooserOpenedWithAChosenMemberHandsBackOnlyTheNewPick() throws Exception {
        Intent open = fromDemo("人员", false);
        OAContactsSelectActivity select = start(OAContactsSelectActivity.class, open, "研发部");
        assertTrue(clickRow(select, R.id.rv_contact, "研发部"));
        assertTrue(clickRow(select, R.id.rv_contact, "李四"));
        shadowOf(demo).receiveResult(open, Activity.RESULT_OK, null);
        // Idling the main looper for 600 ms lets delayed posts from the mode switch run before
        // sure is tapped.
        demo.findViewById(R.id.mrb_set).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        demo.findViewById(R.id.tv_sure).performClick();

        // The second chooser opens while 李四 is already the demo's choice.
        OAContactsSelectActivity again = start(OAContactsSelectActivity.class, shadowOf(demo).getNextStartedActivity(), "研发部");
        assertTrue(clickRow(again, R.id.rv_contact, "研发部"));
        assertTrue(clickRow(again, R.id.rv_contact, "张三"));
        assertTrue(again.isFinishing());
        // The static list holds only the new pick, not 李四 together with 张三.
        assertEquals(1, ListUtils.selectedStaticList.size());
        assertEquals("张三", ListUtils.selectedStaticList.get(0).getDetailDTO().getContactName());
    }

    /** The row of the list that shows text. */
    static View rowOf(RecyclerView list, String text) {
        // Looks only at children that are currently laid out. It returns the direct child, so
        // inner views can be found on it, and returns null when no row shows the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFormsPersonFieldOpensTheMultiSelectWhereADepartmentIsOpenedAndItsMemberHandedBack() throws Exception {
        // The CHECKBOX field whose fieldExtra sets optionsConfig to selectUser is the one expected
        // to open the member chooser. The multi-line text field sits beside it.
        server.answer("/admin/generalFormV2/getGeneralFormById", "{\"errorCode\":200,\"response\":{\"formOriginId\":9,\"organizationId\":1,"
                + "\"formFields\":[{\"fieldName\":\"参与人\",\"fieldType\":\"CHECKBOX\",\"fieldExtra\":\"{\\\"optionsConfig\\\":\\\"selectUser\\\"}\"},"
                + "{\"fieldName\":\"备注\",\"fieldType\":\"MULTI_LINE_TEXT\"}]}}");
        FormEditActivity form = Robolectric.buildActivity(FormEditActivity.class, new Intent(RuntimeEnvironment.getApplication(), FormEditActivity.class)
                .putExtra("formId", 9L)).setup().get();
        // Waits until the form's list is shown with a single row, the field tapped next.
        StandIn.waitFor(() -> {
            RecyclerView persons = form.findViewById(R.id.recycler_view);
            return persons != null && persons.isShown() && persons.getChildCount() == 1;
        });
        RecyclerView persons = form.findViewById(R.id.recycler_view);
        persons.getChildAt(0).performClick();
        Intent open = StandIn.forResult(form);
        // 0 is the default, so this fails if the extra is missing; 2 is the type the form is
        // expected to send for this field.
        assertEquals(2, open.getIntExtra("oa_contacts_select_type", 0));

        OAContactsSelectActivity select = start(OAContactsSelectActivity.class, open, "研发部");
        RecyclerView rows = select.findViewById(R.id.rv_contact);
        // The list is not laid out by hand here. Waiting for a nonzero height shows that the row
        // has been laid out in the activity's own window.
        StandIn.waitFor(() -> rowOf(rows, "研发部") != null && rowOf(rows, "研发部").getHeight() > 0);
        // In this mode the department opens through its next-level control, which must be visible
        // and labelled with oa_contacts_next_level.
        View nextLevel = rowOf(rows, "研发部").findViewById(R.id.ll_next_level);
        assertTrue(nextLevel.getHeight() > 0);
        assertTrue(shows(nextLevel, select.getString(R.string.oa_contacts_next_level)));
        assertTrue(nextLevel.performClick());
        StandIn.waitFor(() -> rowOf(rows, "李四") != null && rowOf(rows, "李四").getHeight() > 0);
        // The member tap only marks the member; tapping sure is what ends the chooser.
        assertTrue(rowOf(rows, "李四").performClick());
        select.findViewById(R.id.tv_sure).performClick();
        assertTrue(select.isFinishing());
        assertEquals("李四", ListUtils.selectedStaticList.get(0).getDetailDTO().getContactName());

        // Relaying the result must make the field list show the chosen member.
        shadowOf(form).receiveResult(open, Activity.RESULT_OK, null);
        StandIn.waitFor(() -> shows(persons, "李四"));
    }

    @Test
    public void anUnregisteredMemberCannotBeChosen() throws Exception {
        // The only member of 市场部 has no targetId or targetType in TREE.
        OAContactsSelectActivity select = start(OAContactsSelectActivity.class, fromDemo("人员", false), "市场部");
        assertTrue(clickRow(select, R.id.rv_contact, "市场部"));
        assertTrue(clickRow(select, R.id.rv_contact, "王五"));
        // Picking that member keeps the chooser open and shows a dialog instead.
        assertFalse(select.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void departmentChooserHandsBackTheChosenDepartment() throws Exception {
        // The department chooser starts at the top organization, so the test waits for its name.
        OAContactsDepartmentSelectActivity select = start(OAContactsDepartmentSelectActivity.class, fromDemo("部门", false), "总公司");
        // Opens the departments below 总公司 in the same list.
        assertTrue(clickRow(select, R.id.rv_departments, "下级"));
        assertTrue(shows(laidOut(select, R.id.rv_departments), "研发部"));
        // In single mode a department tap picks the department and finishes.
        assertTrue(clickRow(select, R.id.rv_departments, "市场部"));
        assertTrue(select.isFinishing());
        assertEquals("市场部", ListUtils.selectedStaticList.get(0).getOrganizationDTO().getName());
    }

    @Test
    public void labelChooserOpensALabelsMembersAndHandsBackTheLabel() throws Exception {
        OAContactsLabelSelectActivity select = start(OAContactsLabelSelectActivity.class, fromDemo("标签", false), "项目");
        // Tapping the group row reveals its labels.
        assertTrue(clickRow(select, R.id.rv_list, "项目"));
        RecyclerView rows = laidOut(select, R.id.rv_list);
        assertTrue(shows(rows, "项目组"));

        View labelRow = null;
        // Keeps the last row that shows the label.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), "项目组")) {
                labelRow = rows.getChildAt(i);
            }
        }
        // The detail icon opens the label's member list without choosing the label.
        labelRow.findViewById(R.id.iv_detail).performClick();
        OAContactsListActivity members = start(OAContactsListActivity.class, shadowOf(select).getNextStartedActivity(), "张三");
        // The title is the label's name followed by 成员.
        assertEquals("项目组成员", members.getTitle().toString());
        assertTrue(shows(laidOut(members, R.id.rv_list), "李四"));

        // Only a tap on the row itself picks the label.
        labelRow.performClick();
        assertTrue(select.isFinishing());
        assertEquals("项目组", ListUtils.selectedStaticList.get(0).getLabel().getLabelDTO().getName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void resultScreenAddsTheMembersOfADepartmentChosenTogetherAndTheSelectedListDropsOne() throws Exception {
        // The combined style opens the result screen first, not a chooser.
        Intent toResult = fromDemo(" 部门 + 人员", false);
        assertEquals(OAContactsSelectResultActivity.class.getName(), toResult.getComponent().getClassName());
        OAContactsSelectResultActivity result = Robolectric.buildActivity(OAContactsSelectResultActivity.class, toResult).setup().get();
        View add = result.findViewById(R.id.ll_add);
        StandIn.waitFor(() -> add.getHeight() > 0);
        assertTrue(shows(add, result.getString(R.string.oa_contacts_add)));
        add.performClick();
        // The add dialog's 员工 entry opens the member chooser.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "员工"));
        Intent open = shadowOf(result).getNextStartedActivity();
        OAContactsSelectActivity select = start(OAContactsSelectActivity.class, open, "研发部");
        // Here a department tap selects its two members together instead of opening the
        // department; iv_more then lists them.
        assertTrue(clickRow(select, R.id.rv_contact, "研发部"));
        select.findViewById(R.id.iv_more).performClick();
        Intent more = shadowOf(select).getNextStartedActivity();
        OAContactsSelectedActivity selected = start(OAContactsSelectedActivity.class, more, "张三");
        RecyclerView chosen = laidOut(selected, R.id.rv_list);
        assertEquals(2, chosen.getAdapter().getItemCount());
        // Deleting the first row leaves one member, and the relayed result must carry that
        // deletion back to the chooser.
        chosen.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals(1, chosen.getAdapter().getItemCount());
        selected.finish();
        shadowOf(select).receiveResult(more, Activity.RESULT_OK, null);

        select.findViewById(R.id.tv_sure).performClick();
        assertTrue(select.isFinishing());
        shadowOf(result).receiveResult(open, Activity.RESULT_OK, null);
        // The full-width brackets are part of the expected text; one member remains after the
        // deletion.
        assertTrue(shows(result.getWindow().getDecorView(), "已选（1）"));
    }

    @Test
    public void aMemberAddedOnTheResultScreenAndDeletedThereIsNotHandedBack() throws Exception {
        OAContactsSelectResultActivity result = Robolectric.buildActivity(OAContactsSelectResultActivity.class, fromDemo(" 部门 + 人员", false)).setup().get();
        result.findViewById(R.id.ll_add).performClick();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "员工"));
        Intent open = shadowOf(result).getNextStartedActivity();
        OAContactsSelectActivity select = start(OAContactsSelectActivity.class, open, "研发部");
        assertTrue(clickRow(select, R.id.rv_contact, "研发部"));
        select.findViewById(R.id.tv_sure).performClick();
        shadowOf(result).receiveResult(open, Activity.RESULT_OK, null);
        // Both members of 研发部 arrive on the result screen together.
        assertTrue(shows(result.getWindow().getDecorView(), "已选（2）"));

        rowOf(laidOut(result, R.id.rv_list), "李四").findViewById(R.id.iv_delete).performClick();
        result.finish();
        // Finishing the result screen hands back RESULT_OK with only the member left after the
        // deletion.
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        assertEquals(1, ListUtils.selectedStaticList.size());
        assertEquals("张三", ListUtils.selectedStaticList.get(0).getDetailDTO().getContactName());
    }
}
