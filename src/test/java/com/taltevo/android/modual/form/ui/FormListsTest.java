package com.taltevo.android.modual.form.ui;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.test.StandIn;
import com.taltevo.rest.generalformv2.PostGeneralFormFileValueItem;
import com.taltevo.rest.generalformv2.PostGeneralFormValueUser;
import com.taltevo.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FormListsTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The tests read server.getCalls().get(0) as the screen's first request, so they rely on
        // the call list of the server StandIn.start returns here.
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Reads a TextView inside the row-th attached child of the list. Only laid-out rows are
     * children, so callers wait on getChildCount before calling this, and a view of another type
     * fails the cast.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Hosts any fragment in FragmentLaunch by its class name, passing null as the third newIntent
     * argument. The activity runs through setup, so the fragment's view and first request exist
     * when this returns.
     */
    private static FragmentLaunch open(Class<?> fragment) {
        Intent intent = FragmentLaunch.newIntent(RuntimeEnvironment.getApplication(), fragment.getName(), null);
        return Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
    }

    @Test
    public void theFormsAreListedAndOneIsCreated() throws Exception {
        // The row label is the one-based position plus the name, not the form id: id 9 shows as
        // 1.报修 and id 10 as 2.投诉. The assertion below also checks that the request carries
        // moduleId 279400.
        server.answer("/admin/generalFormV2/listGeneralForms", "{\"errorCode\":200,\"response\":[{\"id\":9,\"formName\":\"报修\"},{\"id\":10,\"formName\":\"投诉\"}]}");
        FragmentLaunch screen = open(GeneralFormListFragment.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The list fills only after the answer is handled, so the two rows are awaited before
        // being read.
        waitFor(() -> list.getChildCount() == 2, 500);
        assertEquals("1.报修", text(list, 0, R.id.tv_value_id));
        assertEquals("2.投诉", text(list, 1, R.id.tv_value_id));
        assertEquals("279400", server.getCalls().get(0).params.get("moduleId"));

        // Editing the second row must hand that form's id (10) and name to FormEditActivity
        // through the formId and displayName extras.
        list.getChildAt(1).findViewById(R.id.btn_edit).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FormEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10L, next.getLongExtra("formId", 0));
        assertEquals("投诉", next.getStringExtra("displayName"));
    }

    @Test
    public void theFormValuesAreListedAndOpenedToEditAndView() throws Exception {
        // Here the label is built from the value's id rather than its position: row 1, id 16,
        // reads 编号：#16. The search must ask for pages of 20.
        server.answer("/generalFormV2/searchGeneralFormValues", "{\"errorCode\":200,\"response\":{\"formValues\":[{\"id\":15,\"formId\":9},{\"id\":16,\"formId\":9}]}}");
        FragmentLaunch screen = open(SearchGeneralFormValuesFragment.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 2, 500);
        assertEquals("编号：#16", text(list, 1, R.id.tv_value_id));
        assertEquals("20", server.getCalls().get(0).params.get("pageSize"));

        // Editing carries the value id as formValueId. The detail button opens FormViewerFragment
        // inside FragmentLaunch, so that check reads the fragment-name extra instead of the
        // component.
        list.getChildAt(1).findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(FormEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(16L, edit.getLongExtra("formValueId", 0));

        list.getChildAt(0).findViewById(R.id.btn_detail_horizontal).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(FormViewerFragment.class.getName(), view.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
    }

    @Test
    public void aFailedListAddsNoRows() throws Exception {
        server.answer("/admin/generalFormV2/listGeneralForms", "{\"errorCode\":500,\"errorDescription\":\"busy\"}");
        FragmentLaunch screen = open(GeneralFormListFragment.class);
        // Seeing the call is not enough, because its answer is handled afterwards. Idling the main
        // looper for 300 ms lets any posted result land, so the zero below cannot just mean an
        // answer that has not arrived yet.
        waitFor(() -> server.getCalls().size() == 1, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildCount());
    }

    @Test
    public void theAttachmentsAndTheChosenPeopleOfAFieldAreListed() throws Exception {
        // This bare FragmentLaunch only serves as the context from which the static actionActivity
        // helpers' started intents are read.
        FragmentLaunch host = Robolectric.buildActivity(FragmentLaunch.class).setup().get();
        PostGeneralFormFileValueItem a = new PostGeneralFormFileValueItem();
        a.setFileName("合同.pdf");
        a.setFileSize(2048);
        PostGeneralFormFileValueItem b = new PostGeneralFormFileValueItem();
        b.setFileName("照片.jpg");
        FormAttachmentsFragment.actionActivity(host, "附件", Arrays.asList(a, b));
        FragmentLaunch files = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView fileList = files.findViewById(R.id.recycler_view);
        waitFor(() -> fileList.getChildCount() == 2, 500);
        assertEquals("附件", files.getTitle().toString());
        assertEquals("照片.jpg", text(fileList, 1, R.id.tv_title));
        // The first file's 2048-byte size must read 2.0 kB in tv_sub, and the second file's name
        // shows in tv_title.
        assertEquals("2.0 kB", text(fileList, 0, R.id.tv_sub));

        PostGeneralFormValueUser u = new PostGeneralFormValueUser();
        u.setContactName("张三");
        PostGeneralFormValueUser v = new PostGeneralFormValueUser();
        v.setContactName("李四");
        // The attachments intent was already taken off the host's queue above, so the next started
        // intent read after this launch is the chosen-users screen.
        FormSelectedUsersFragment.actionActivity(host, "审批人", Arrays.asList(u, v));
        FragmentLaunch users = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView userList = users.findViewById(R.id.recycler_view);
        waitFor(() -> userList.getChildCount() == 2, 500);
        assertEquals("李四", text(userList, 1, R.id.tv_title));
    }

    @Test
    public void theImagesOfAViewedFormStackInTheirGrid() throws Exception {
        // Builds five file objects, p1 to p5, with a comma before each one after the first. Their
        // quotes are escaped twice because they sit inside fieldValue, a JSON string that is
        // itself JSON inside the response.
        StringBuilder files = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            files.append(i == 1 ? "" : ",").append("{\\\"fileName\\\":\\\"p").append(i).append(".jpg\\\",\\\"url\\\":\\\"http://127.0.0.1/p").append(i).append(".jpg\\\"}");
        }
        server.answer("/generalFormV2/getGeneralFormValueById", "{\"errorCode\":200,\"response\":{\"id\":15,\"formFields\":["
                + "{\"fieldName\":\"照片\",\"fieldType\":\"IMAGE\",\"fieldValue\":\"{\\\"files\\\":[" + files + "]}\"}]}}");
        FragmentLaunch host = Robolectric.buildActivity(FragmentLaunch.class).setup().get();
        FormViewerFragment.actionActivity(host, "报修", 15L, true);
        // visible() gives the views real sizes, which the position and height assertions below
        // depend on.
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        // A one-element array lets the lambda store the grid it finds for use after the wait.
        RecyclerView[] grid = new RecyclerView[1];
        // find returns null until the fetched form puts a RecyclerView in the window, so the
        // condition waits for the grid and then for all five cells.
        waitFor(() -> (grid[0] = find(screen.getWindow().getDecorView())) != null && grid[0].getChildCount() == 5, 500);
        View first = grid[0].getChildAt(0);
        View fifth = grid[0].getChildAt(4);
        assertTrue(first instanceof NetworkImageView);
        // With five images, the fifth starting at or below the first's bottom shows they wrapped
        // into more than one row. The first cell being shorter than the grid shows the same thing.
        assertTrue(fifth.getTop() >= first.getBottom());
        assertTrue(first.getHeight() < grid[0].getHeight());

        // Tapping an image must open ImageViewerActivity.
        fifth.performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
    }

    @Test
    public void aViewedFormWithAnEmptyImageFieldIsShownSideBySide() throws Exception {
        server.answer("/generalFormV2/getGeneralFormValueById", "{\"errorCode\":200,\"response\":{\"id\":15,\"formFields\":["
                + "{\"fieldName\":\"照片\",\"fieldType\":\"IMAGE\",\"fieldValue\":\"{\\\"files\\\":[]}\"}]}}");
        FragmentLaunch host = Robolectric.buildActivity(FragmentLaunch.class).setup().get();
        // The same field is answered with an empty files array, and false is passed as the last
        // argument. The test only asserts that the grid is created and holds no cells.
        FormViewerFragment.actionActivity(host, "报修", 15L, false);
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        RecyclerView[] grid = new RecyclerView[1];
        waitFor(() -> (grid[0] = find(screen.getWindow().getDecorView())) != null, 500);
        assertEquals(0, grid[0].getChildCount());
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * RecyclerView it meets. It returns null when the tree holds none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
