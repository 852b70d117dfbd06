/*
 * Robolectric tests of the SkinManager singleton: setUp initialises it and records the default
 * colorPrimary as blue, then the tests load skin packages copied out of the assets and compare
 * what skinned views and getColor report against that default. The singleton is shared by all
 * tests, so the two tests that load a skin restore the default theme before they end, and the
 * failing-load test checks that nothing changed.
 */
package cn.seldato.skin.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.seldato.skin.manager.base.BaseActivity;
import cn.seldato.skin.manager.listener.SkinLoaderListener;
import cn.seldato.skin.manager.loader.SkinLayoutFactory;
import cn.seldato.skin.manager.loader.SkinManager;
import com.zaldevio.global.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkinManagerTest {

    private Application app;
    private int blue;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // init runs before every test with that test's application.
        SkinManager.getInstance().init(app);
        // The unskinned colour that every later assertion compares against.
        blue = app.getResources().getColor(R.color.colorPrimary);
    }

    /** Copies a shipped skin out of the assets, as the welcome screen does. */
    private String copySkin(String name) throws Exception {
        // load takes a file path, so the asset is written to the files directory first; an
        // existing copy is overwritten.
        File file = new File(app.getFilesDir(), name);
        try (InputStream in = app.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[1024];
            // Copies up to 1024 bytes per read until read returns -1 at the end of the asset.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Records callbacks in the order they arrive, so a list such as "[start, success]" also checks
     * that order.
     */
    private static class Events implements SkinLoaderListener {
        final List<String> seen = new ArrayList<>();
        public void onStart() { seen.add("start"); }
        public void onSuccess() { seen.add("success"); }
        public void onFailed() { seen.add("failed"); }
    }

    @Test
    public void loadingSkinRecoloursSkinnedViewsAndRestoreBringsThemBack() throws Exception {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity activity = controller.get();
        // The activity's own inflater factory is called directly, so an attribute set can be fed
        // in without a layout file.
        LayoutInflater.Factory factory = activity.getLayoutInflater().getFactory();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textColor, "@color/colorPrimary").build();
        // textColor refers to a colour resource, so the created view is one the skin will
        // recolour.
        TextView text = (TextView) factory.onCreateView("TextView", activity, attrs);
        assertEquals(blue, text.getCurrentTextColor());

        Events events = new Events();
        SkinManager.getInstance().load(copySkin("RedFantacy.skin"), events);
        // Both callbacks have already run when load returns.
        assertEquals("[start, success]", events.seen.toString());
        int red = text.getCurrentTextColor();
        // Only shows the skin differs from the default; the actual value comes from the skin
        // package.
        assertTrue(red != blue);
        assertEquals(red, SkinManager.getInstance().getColor(R.color.colorPrimary));

        // a view inflated while the skin is on gets the skin at once
        TextView later = (TextView) factory.onCreateView("TextView", activity, attrs);
        assertEquals(red, later.getCurrentTextColor());

        // A null listener is accepted, and the view goes straight from one skin to the other.
        SkinManager.getInstance().load(copySkin("BlackFantacy.skin"), null);
        assertTrue(text.getCurrentTextColor() != red && text.getCurrentTextColor() != blue);

        SkinManager.getInstance().restoreDefaultTheme();
        assertEquals(blue, text.getCurrentTextColor());
        assertFalse(SkinManager.getInstance().isExternalSkin());
        controller.destroy();
    }

    @Test
    public void factoryPicksUpOnlySupportedAttributesThatReferenceResources() throws Exception {
        // A factory of its own: the views it creates are recoloured only when applySkin is called
        // on this instance.
        SkinLayoutFactory factory = new SkinLayoutFactory();
        // no supported attribute, or a literal value: left to the inflater
        assertNull(factory.onCreateView("TextView", app, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textColorHint, "@color/colorPrimary").build()));
        // A literal colour is not a resource reference, so the view is again left to the inflater.
        assertNull(factory.onCreateView("TextView", app, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textColor, "#ff0000").build()));

        TextView text = (TextView) factory.onCreateView("TextView", app, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textColor, "@color/colorPrimary")
                .addAttribute(android.R.attr.textColorHint, "@color/colorPrimary").build());
        assertNotNull(text);
        SkinManager.getInstance().load(copySkin("RedFantacy.skin"), null);
        factory.applySkin();
        assertTrue(text.getCurrentTextColor() != blue);
        // The hint keeps the default because textColorHint is not a supported attribute, as the
        // first assertNull shows.
        assertEquals(blue, text.getCurrentHintTextColor());

        // clean drops the views this factory tracked, so the later applySkin leaves the text in
        // the skin's colour.
        factory.clean();
        SkinManager.getInstance().restoreDefaultTheme();
        factory.applySkin();
        assertTrue(text.getCurrentTextColor() != blue);
    }

    @Test
    public void aFileThatIsNoSkinFailsAndKeepsTheDefault() throws Exception {
        File bad = new File(app.getFilesDir(), "Broken.skin");
        try (OutputStream out = new FileOutputStream(bad)) {
            // Bytes that are no package, so load must fail.
            out.write("not a package".getBytes());
        }
        Events events = new Events();
        SkinManager.getInstance().load(bad.getAbsolutePath(), events);
        assertEquals("[start, failed]", events.seen.toString());
        assertFalse(SkinManager.getInstance().isExternalSkin());
        // After a failed load, getColor still gives the default.
        assertEquals(blue, SkinManager.getInstance().getColor(R.color.colorPrimary));
    }
}
