package com.taltevo.android.vendor.modual.servicealliance.fragment;

import static com.taltevo.android.test.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.test.StandIn;
import com.taltevo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class ServiceAllianceApplyListFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startWithCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.getHeight() > 0) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity launch(String fragment, Bundle args) {
        return Robolectric.buildActivity(FragmentLaunch.class,
                FragmentLaunch.newIntent(RuntimeEnvironment.getApplication(), fragment, args)).setup().get();
    }

    @Test
    public void myApplicationsShowAndOneOpensItsDetail() throws Exception {
        server.answer("/yellowPage/searchOneselfRequestInfo", "{\"errorCode\":200,\"response\":{\"dtos\":["
                + "{\"id\":71,\"templateType\":\"apply\",\"createTime\":\"2026-12-01 10:00\",\"creatorName\":\"王五\",\"serviceOrganization\":\"家政公司\"},"
                + "{\"id\":72,\"templateType\":\"apply\",\"createTime\":\"2026-12-02 11:00\",\"creatorName\":\"赵六\",\"serviceOrganization\":\"维修公司\"}]}}");
        server.answer("/yellowPage/getCustomRequestInfo", "{\"errorCode\":200,\"response\":{\"dtos\":["
                + "{\"fieldName\":\"联系人\",\"fieldValue\":\"赵六\",\"fieldContentType\":\"text\"},"
                + "{\"fieldName\":\"备注\",\"fieldValue\":\"周末上门\",\"fieldContentType\":\"text\"}]}}");
        Activity list = launch(ServiceAllianceApplyListFragment.class.getName(), ServiceAllianceApplyListFragment.newInstance(1L).getArguments());
        View root = list.getWindow().getDecorView();
        waitFor(() -> find(root, "王五") != null && find(root, "赵六") != null);

        View row = find(root, "赵六");
        while (!((View) row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ServiceAllianceApplyDetailFragment.class.getName(), next.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
        Activity detail = Robolectric.buildActivity(FragmentLaunch.class, next).setup().get();
        View detailRoot = detail.getWindow().getDecorView();
        waitFor(() -> find(detailRoot, "周末上门") != null && find(detailRoot, "赵六") != null);
        StandInServer.Call call = server.getCalls().stream().filter(c -> c.api.equals("/yellowPage/getCustomRequestInfo")).findFirst().get();
        assertEquals("72", call.params.get("id"));
    }
}
