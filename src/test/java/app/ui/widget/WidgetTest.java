/*
 * Exercises widgets both inside the launched app and on their own: bar growth and copying,
 * status-image copies, language-driven labels, and window backgrounds that hold textures. Each
 * test launches the welcome activity fresh. The language is set back to English afterwards, so a
 * Korean switch does not carry into other tests.
 */
package app.ui.widget;

import static device.Device.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.activity.BaseActivity;
import app.cache.registry.ResourceRegistry;
import app.lang.Language;
import app.lang.Strings;
import app.queue.ObjectList;
import app.util.Utils;
import com.talnovia.zenrelin.WelcomeActivity;
import device.Device;
import device.ShadowAndroidGraphics;

/** Widgets of the running app: bars, status images, labels and window backgrounds, their copies and reloads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN, shadows = ShadowAndroidGraphics.class, instrumentedPackages = Device.GDX)
public class WidgetTest {
    private Device device;

    @Before
    public void setUp() {
        device = new Device(WelcomeActivity.class);
        device.launch();
    }

    @After
    public void restore() {
        Language.setLanguage(Language.ENGLISH);
    }

    /**
     * Reads private fields by reflection: the app's screen, then its director's visible windows.
     * The last entry of that list is taken as the topmost window.
     */
    private Window top() throws Exception {
        app.io.Screen screen = (app.io.Screen) field(((BaseActivity) device.activity()).gameApp, "screen");
        ObjectList w = (ObjectList) field(screen.getDirector(), "visibleWindows");
        return (Window) w.get(w.size() - 1);
    }

    @Test
    public void barFillingFromTheRightKeepsTheValueItIsDrawnWith() throws Exception {
        // The bar named progress on the topmost window. Filling from the right must not stop its
        // value from rising across two frames.
        ProgressBar bar = (ProgressBar) top().getChildren().get("progress");
        bar.setDirection(ProgressBar.DIR_RIGHT);
        device.frames(1);
        float before = (Float) field(bar, "value");
        device.frames(1);
        assertTrue("the loading bar still grows", (Float) field(bar, "value") > before);
    }

    @Test
    public void barCopyKeepsAValueAboveTheDefaultRange() {
        ProgressBar bar = new ProgressBar(), copy = new ProgressBar();
        // The max is set before the value, so 150 sits in a 200 range; the copy's fraction is 150
        // / 200 = 0.75 only if copyTo carries the max along with the value.
        bar.setMax(200);
        bar.setValue(150);
        bar.copyTo(copy);
        assertEquals(0.75f, copy.getFraction(), 0);
    }

    @Test
    public void statusImageCopyHasAllStatusesAndACountOfZeroLeavesAValidStatus() {
        CheckBox box = new CheckBox(), copy = new CheckBox();
        box.setStatusCount(3);
        box.setImageFile("Picture/ZenreLin/check.png");
        box.copyTo(copy);
        // Two advances from the first status reach index 2, which exists only if the copy has all
        // three statuses.
        copy.advanceStatus();
        copy.advanceStatus();
        assertEquals("third frame", 2, copy.getStatusIndex());

        // A count of zero must still leave index 0 rather than an out-of-range status.
        box.setStatusCount(0);
        assertEquals(0, box.getStatusIndex());
    }

    @Test
    public void labelCopyFollowsTheLanguage() throws Exception {
        TextLabel label = new TextLabel(), copy = new TextLabel();
        // The copy is made while the language is still English. The switch afterwards checks that
        // the copy re-reads its key instead of keeping the copied text.
        label.setUseGlobalText(true);
        label.setGlobalTextKey("TITLE");
        label.copyTo(copy);
        Language.setLanguage(Language.KOREAN);
        copy.applyText();
        Strings korean = new Strings();
        // Loads the Korean strings separately to get the expected translation of TITLE.
        korean.load(Utils.readText(Language.getLanguageDir(Language.KOREAN) + "language.txt"));
        assertEquals(korean.translate("TITLE"), field(copy, "text"));
    }

    /**
     * Reads the refCount of a file's registry entry through the private entries map. The count is
     * compared before and after each step, so its starting value does not matter.
     */
    private static int holders(String file) throws Exception {
        return (Integer) field(((app.queue.ObjectMap) field(new ResourceRegistry(), "entries")).get(file), "refCount");
    }

    @Test
    public void windowBackgroundReleasesItsOwnHoldOnceOnTextChangeAndOnLoad() throws Exception {
        String file = "Globalization/English/title.png";
        WindowStackTest.Win a = new WindowStackTest.Win();
        // Given through the global prefix, which under English must resolve to the file counted
        // below for the later count of held - 1 to hold.
        a.setBackground(Language.globalPathPrefix + "title.png");
        int held = holders(file);
        // applyText resolves the background again for the current language, which is still
        // English, so the count must return to where it was.
        a.applyText();
        assertEquals(held, holders(file));

        app.prefs.Preferences2 def = new app.prefs.Preferences2();
        def.load(app.util.UiPaths.getUiBytes("zenrelin/frm_pause"));
        def.putString("FrmBk", "Picture/ZenreLin/radio.png");
        // A pause-window definition with FrmBk pointed at another image replaces the background,
        // which drops this window's one hold on the old file.
        a.loadWindow(def);
        assertEquals("the old background is let go", held - 1, holders(file));
    }
}
