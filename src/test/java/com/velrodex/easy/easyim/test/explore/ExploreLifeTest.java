/*
 * Checks the life-service and health grids opened through ELifeUtil, using the Explore tests' next
 * and tap helpers. One test reads grid titles and the toast shown for a tile. The other opens the
 * health screen twice and checks that rows built in the second grid use the second screen as their
 * context.
 */
package com.velrodex.easy.easyim.test.explore;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.elife.ELifeUtil;
import com.velrodex.easy.easyim.elife.activity.HealthMedicalActivity;
import com.velrodex.easy.easyim.elife.activity.LifeServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.velrodex.easy.easyim.test.explore.ExploreIotTest.next;
import static com.velrodex.easy.easyim.test.explore.ExploreIotTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ExploreLifeTest {

    static String title(GridView grid, int position) {
        // Title of a freshly built row, read through the adapter.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.txt_title_img)).getText().toString();
    }

    @Test
    public void lifeServicesGridListsTheServicesAndTellsThemComingSoon() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ELifeUtil.getInstance().startLifeService(host);
        LifeServiceActivity life = next(host, LifeServiceActivity.class);
        GridView grid = (GridView) life.findViewById(R.id.gv_content);
        // Ten services; the first and last titles are checked together.
        assertEquals(10, grid.getAdapter().getCount());
        assertEquals("Phone top-up|Credit card repayment", title(grid, 0) + "|" + title(grid, 9));
        // Tapping tile 6 shows the coming-soon toast.
        tap(grid, 6);
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
    }

    /** The grids' shared helpers work in the screen now open, not in the first one, which is closed. */
    @Test
    public void reopenedHealthGridIsBuiltInTheNewScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ELifeUtil.getInstance().startHealthMedical(host);
        // The first health screen is finished before the second is started from the same host.
        next(host, HealthMedicalActivity.class).finish();
        ELifeUtil.getInstance().startHealthMedical(host);
        HealthMedicalActivity again = next(host, HealthMedicalActivity.class);
        GridView grid = (GridView) again.findViewById(R.id.gv_content);
        assertEquals("Appointments", title(grid, 0));
        // A row built now gets the second screen as its context, not the finished first one.
        assertSame(again, grid.getAdapter().getView(0, null, grid).getContext());
    }
}
