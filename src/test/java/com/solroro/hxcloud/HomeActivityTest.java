/*
 * Three separate checks that need no server: HomeActivity's tabs, PhotoPublicActivity's result,
 * and CirclePresenter's calls back into its view. The tab test clicks one tab that swaps in a
 * fragment, then four that each start a screen.
 */
package com.solroro.hxcloud;

import static com.solroro.hxcloud.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solroro.circle.mvp.presenter.CirclePresenter;
import com.solroro.circle.mvp.view.ICircleViewUpdateListener;
import com.solroro.circle.photo.activity.PhotoPublicActivity;
import com.solroro.wuye.WuyeMeOnClick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void tabsShowTheFragmentsAndOpenTheirScreens() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tab_me).performClick();
		// Idling the main looper lets the fragment switch finish before visibility is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// username belongs to the me fragment and main1 to the home page, so these two checks show
		// which fragment is showing.
		assertTrue(home.findViewById(R.id.username).isShown());
		assertFalse(home.findViewById(R.id.main1).isShown());
		// tabs and screens are parallel arrays: the tab at each index must start the screen at the
		// same index.
		int[] tabs = { R.id.tab_wuye, R.id.tab_sale, R.id.tab_b2c, R.id.tab_shebei };
		Class<?>[] screens = { WuyeMeOnClick.class, Sale_Activity.class, B2C.class, MyEquipmentActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabs[i]).performClick();
			// started gives the class name of the activity the last click started.
			assertEquals(screens[i].getName(), started(home));
		}
	}

	@Test
	public void photoPublicReturnsTheChosenEntryAsCenter() {
		PhotoPublicActivity activity = Robolectric.buildActivity(PhotoPublicActivity.class).setup().get();
		activity.findViewById(R.id.main_photo_text4).performClick();
		Intent data = shadowOf(activity).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The fourth entry returns center 3 with RESULT_OK and finishes the screen.
		assertEquals(3, data.getIntExtra("center", -1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void circlePresenterUpdatesItsViewThroughTheModel() {
		final List<String> updates = new ArrayList<String>();
		// Each callback is recorded as one string in arrival order, so a single assertion checks
		// both the arguments and the order.
		CirclePresenter presenter = new CirclePresenter(new ICircleViewUpdateListener() {
			public void update2DeleteCircle(String circleId) {
				updates.add("deleteCircle " + circleId);
			}

			public void update2AddFavorite(int circlePosition) {
				updates.add("addFavorite " + circlePosition);
			}

			public void update2DeleteFavort(int circlePosition, String favortId) {
				updates.add("deleteFavort " + circlePosition + " " + favortId);
			}

			public void update2AddComment(int circlePosition, int commentType, int replyUserId) {
				updates.add("addComment " + circlePosition + " " + commentType + " " + replyUserId);
			}

			public void update2DeleteComment(int circlePosition, String commentId) {
				updates.add("deleteComment " + circlePosition + " " + commentId);
			}
		});
		presenter.deleteCircle("c1");
		presenter.addFavort(2);
		presenter.deleteFavort(2, "f1");
		presenter.addComment(3, ICircleViewUpdateListener.TYPE_REPLY_COMMENT, 9);
		presenter.deleteComment(3, "m1");
		// The assertion follows the calls directly with no waiting, so each presenter call must
		// update the view synchronously. TYPE_REPLY_COMMENT shows as 1 in the list.
		assertEquals("[deleteCircle c1, addFavorite 2, deleteFavort 2 f1, addComment 3 1 9, deleteComment 3 m1]",
				updates.toString());
	}
}
