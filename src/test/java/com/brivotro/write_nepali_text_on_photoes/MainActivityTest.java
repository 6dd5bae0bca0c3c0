/*
 * Checks the home screen under Robolectric: the quotes pager and its indicator, the cards and the
 * navigation drawer. Each test gets a freshly set-up activity from start and taps a card or runs a
 * drawer item. It then reads the intent the activity launched from its shadow, which records the
 * intent without starting the target screen. A faked picker result, passed in through
 * receiveResult, carries the choose-image path on into the editor.
 */
package com.brivotro.write_nepali_text_on_photoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import me.relex.circleindicator.CircleIndicator;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    /**
     * The text that both the share action and the rate action are expected to carry.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.example.phototext";

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent click(int cardId) {
        // Returns the next recorded started intent, or null when the tap started nothing.
        activity.findViewById(cardId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent drawerItem(int itemId) {
        ((NavigationView) activity.findViewById(R.id.navigationDrawer_id)).getMenu().performIdentifierAction(itemId, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeScreenShowsThePagerWithItsIndicatorAndTheCards() {
        ViewPager pager = activity.findViewById(R.id.vp_quotesImages);
        // The pager's three pages and the indicator's three dots must agree.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((CircleIndicator) activity.findViewById(R.id.indicator)).getChildCount());
        for (int card : new int[]{R.id.cv_choseImage, R.id.cv_editImage, R.id.cv_myImage, R.id.cv_shareApp, R.id.cv_rateApp}) {
            // Only checks that each card has a listener; what each one opens is checked in the
            // tests below.
            assertTrue(activity.findViewById(card).hasOnClickListeners());
        }
    }

    @Test
    public void shareCardAndDrawerItemSendTheStoreLink() {
        for (Intent share : new Intent[]{click(R.id.cv_shareApp), drawerItem(R.id.nav_share)}) {
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void rateCardAndDrawerItemOpenTheStoreLink() {
        for (Intent rate : new Intent[]{click(R.id.cv_rateApp), drawerItem(R.id.nav_rateUS)}) {
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals(Uri.parse(STORE_LINK), rate.getData());
        }
    }

    @Test
    public void privacyPolicyItemOpensItsLink() {
        Intent policy = drawerItem(R.id.nav_privacyPolicy);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(Uri.parse("https://privacy.example/home"), policy.getData());
    }

    @Test
    public void chooseImageOpensThePickerAndItsResultOpensTheEditor() {
        activity.findViewById(R.id.cv_choseImage).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // 203 is the request code that the picker's result is matched against.
        assertEquals(203, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked content Uri goes on to the editor as the "imgUri" string extra.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(picked.toString(), editor.getStringExtra("imgUri"));
    }

    @Test
    public void editAndMyImagesCardsOpenTheirScreens() {
        Intent editor = click(R.id.cv_editImage);
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        // The edit card opens the editor with no extras, so the editor shows its default picture.
        assertNull(editor.getExtras());
        assertEquals(Myimages_Activity.class.getName(), click(R.id.cv_myImage).getComponent().getClassName());
    }
}
