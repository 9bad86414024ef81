/*
 * Robolectric tests that open EffectActivity on the 400x300 red-and-purple picture from
 * MainPicActivityTest and check what the screen shows and writes. Helpers find views, read the
 * preview bitmap, open the filter list and tap its items. They also list the files saved to the
 * gallery folder and build touch events with one or more pointers. Most checks read single pixels
 * at cell borders, so a change to tile size, sampling or scaling shows up as a colour on the wrong
 * side of a border.
 */
package com.prinebex.pic2pix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EffectActivityTest {

    static final int PANEL = R.id.hidden_panel;
    MainPicActivity main;
    EffectActivity effect;
    /**
     * Event time in milliseconds, raised by 20 for each synthetic touch so gesture detection sees
     * time move forward.
     */
    long time;

    @Before
    public void open() throws Exception {
        // getFilters builds the static list only when it is null, so clearing it keeps one test's
        // selection, parameters and frame colour out of the next.
        EffectFilter.filters = null;
        main = Robolectric.buildActivity(MainPicActivity.class).setup().get();
        effect = open(main);
    }

    static EffectActivity open(MainPicActivity main) throws Exception {
        Intent intent = new Intent(main, EffectActivity.class).putExtra("uri", MainPicActivityTest.picture(main).toString());
        return Robolectric.buildActivity(EffectActivity.class, intent).setup().get();
    }

    static void idle() {
        // Runs main-looper tasks due within 100 ms: enough for posted work such as list layout,
        // and well short of the 3 s after which the sliders hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    <T extends View> T view(int id) {
        return effect.findViewById(id);
    }

    String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    int shown(int id) {
        return view(id).getVisibility();
    }

    Bitmap preview() {
        return ((BitmapDrawable) this.<ImageView>view(R.id.imageView).getDrawable()).getBitmap();
    }

    View item(int position, int id) {
        // Opens the filter list only if it is hidden. Idling then lets the RecyclerView lay out,
        // since findViewHolderForAdapterPosition returns null for items not yet laid out.
        if (shown(R.id.recyclerview1) == View.GONE) {
            view(R.id.btn_filter).performClick();
        }
        idle();
        return this.<RecyclerView>view(R.id.recyclerview1).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    void tapFilter(int position) {
        item(position, R.id.imageview).performClick();
    }

    int artOf(int id) {
        return shadowOf(this.<ImageView>view(id).getDrawable()).getCreatedFromResId();
    }

    File[] saved() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Pic2Pix").listFiles();
        return files == null ? new File[0] : files;
    }

    void touch(int action, float... xy) {
        // xy holds one x, y pair per pointer, and pointers get ids 0, 1 and so on in that order.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        time += 20;
        view(R.id.imageView).dispatchTouchEvent(MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void previewIsAMosaicOfThePictureScaledToAMillionPixels() {
        // 1154 x 866 keeps the 4:3 shape at about a million pixels (999,364).
        assertEquals(1154, preview().getWidth());
        assertEquals(866, preview().getHeight());
        // Red ends at x 375 in the scaled picture; the mosaic moves that edge to the end of the cell 350-384.
        assertEquals(Color.RED, preview().getPixel(384, 0));
        // Purple (128, 64, 200) rounded to one bit a channel is magenta: 128 and 200 round up to
        // 255, and 64 rounds down to 0.
        assertEquals(Color.MAGENTA, preview().getPixel(385, 0));
    }

    @Test
    public void circleRerendersWithFrameCornersAndTakesTheHighlight() {
        assertEquals(View.GONE, shown(R.id.btn_frame));
        tapFilter(1);
        // The first cell's corner pixel falls outside the circle of radius 0.9 and shows the white
        // frame, while pixel 17, 17 sits at the cell's centre.
        assertEquals(Color.WHITE, preview().getPixel(0, 0));
        assertEquals(Color.RED, preview().getPixel(17, 17));
        assertEquals(View.VISIBLE, item(1, R.id.filter_thumb_selected).getVisibility());
        assertEquals(View.GONE, item(0, R.id.filter_thumb_selected).getVisibility());
        assertEquals(View.VISIBLE, shown(R.id.btn_frame));
        tapFilter(0);
        assertEquals(View.GONE, shown(R.id.btn_frame));
    }

    @Test
    public void unpaidDiamondOpensThePurchasePanelInsteadOfExporting() {
        assertEquals(View.VISIBLE, item(2, R.id.iv_locked).getVisibility());
        assertEquals(View.GONE, item(1, R.id.iv_locked).getVisibility());
        tapFilter(2);
        assertTrue(effect.filterLocked);
        // Both export buttons swap to locked art once the locked filter is chosen.
        assertEquals(R.drawable.btn_save_locked_src, artOf(R.id.btn_save));
        assertEquals(R.drawable.btn_share_locked_src, artOf(R.id.btn_share));

        view(R.id.btn_save).performClick();
        assertEquals(View.VISIBLE, shown(PANEL));
        assertEquals("Unlock all filters", text(R.id.tv_price));
        view(R.id.btn_buy).performClick();
        assertEquals("The purchase did not go through", ShadowToast.getTextOfLatestToast());
        effect.onBackPressed();
        assertEquals(View.GONE, shown(PANEL));

        view(R.id.btn_share).performClick();
        assertEquals(View.VISIBLE, shown(PANEL));
        // A touch on the image closes the panel, and a locked save afterwards still writes nothing
        // and starts nothing.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(View.GONE, shown(PANEL));
        view(R.id.btn_save).performClick();
        assertEquals(0, saved().length);
        assertNull(shadowOf(effect).getNextStartedActivity());
    }

    @Test
    public void purchaseUnlocksDiamondsSave() {
        MainPicActivity.gPayHelper.purchased = true;
        tapFilter(2);
        assertFalse(effect.filterLocked);
        assertEquals(R.drawable.btn_save_src, artOf(R.id.btn_save));
        view(R.id.btn_save).performClick();
        assertEquals(1, saved().length);
    }

    @Test
    public void slidersSetTileSizeAndColourBitsAndHideAgain() {
        view(R.id.btn_size).performClick();
        assertEquals(View.VISIBLE, shown(R.id.seekBarSize));
        assertEquals("Tile Size", text(R.id.tv_info));
        this.<SeekBar>view(R.id.seekBarSize).setProgress(5);
        // 20-pixel tiles: red now ends with the cell 360-379.
        assertEquals(Color.RED, preview().getPixel(379, 0));
        // Cell 360-379 has its centre at 370, left of the red edge near 375, while cell 380-399
        // samples purple at 390.
        assertEquals(Color.MAGENTA, preview().getPixel(380, 0));
        // Three seconds without input lets both the slider and the info text hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, shown(R.id.seekBarSize));
        assertEquals(View.GONE, shown(R.id.tv_info));

        view(R.id.btn_color).performClick();
        assertEquals("Color bits", text(R.id.tv_info));
        this.<SeekBar>view(R.id.seekBarColor).setProgress(2);
        // Two bits give steps of 85, so purple's 128, 64 and 200 round to 170, 85 and 170, read
        // here from cell 380-399.
        assertEquals(Color.rgb(170, 85, 170), preview().getPixel(399, 0));

        view(R.id.btn_spacing).performClick();
        assertEquals("Spacing", text(R.id.tv_info));
    }

    @Test
    public void parametersReachTheRender() {
        String[] values = {"0.5", "0", "0", "1"};
        int[] fields = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4};
        for (int i = 0; i < 4; i++) {
            this.<TextView>view(fields[i]).setText(values[i]);
        }
        view(R.id.btn_1).performClick();
        // The white corner and red centre match a square of half-size 0.5 tile half-sizes, which
        // leaves each cell's corners to the frame.
        assertEquals(Color.WHITE, preview().getPixel(0, 0));
        assertEquals(Color.RED, preview().getPixel(17, 17));
    }

    @Test
    public void pickedFrameColourShowsInThePreview() {
        tapFilter(1);
        view(R.id.btn_frame).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Choose background color !", shadowOf(dialog).getTitle().toString());
        assertEquals(15, dialog.getListView().getCount());
        // The dialog offers 15 colours, and the third one shows as green in the corner of the
        // circle cell.
        shadowOf(dialog).clickOnItem(2);
        assertEquals(Color.GREEN, preview().getPixel(0, 0));
    }

    @Test
    public void saveWritesAFourMillionPixelMosaicAndScansIt() {
        view(R.id.btn_save).performClick();
        idle();
        File[] saved = saved();
        assertEquals(1, saved.length);
        Bitmap export = BitmapFactory.decodeFile(saved[0].getPath());
        // The export is twice the preview on each side, about four million pixels, with tiles
        // doubled from 35 to 70.
        assertEquals(2308, export.getWidth());
        assertEquals(1732, export.getHeight());
        // 70-pixel tiles: red ends with the cell 700-769.
        assertEquals(Color.RED, export.getPixel(769, 0));
        // Cell 770-839 samples at 805, past the red edge near 750, so it shows magenta.
        assertEquals(Color.MAGENTA, export.getPixel(770, 0));
        // The scanner shadow must have seen the saved file's exact path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        assertTrue(ShadowToast.showedToast("Saved to gallery"));
    }

    @Test
    public void shareSendsTheExportThroughTheFileProvider() throws Exception {
        view(R.id.btn_share).performClick();
        // Share starts a chooser, and the send intent rides in its EXTRA_INTENT.
        Intent send = shadowOf(effect).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.prinebex.pic2pix.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
        try (InputStream in = effect.getContentResolver().openInputStream(uri)) {
            assertEquals(2308, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void secondBackWithinTwoSecondsFinishes() {
        effect.onBackPressed();
        assertEquals("Click again to go back", ShadowToast.getTextOfLatestToast());
        // Waiting the full 2 s lets the first press lapse, so the next press only starts a new
        // window and a third one finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        effect.onBackPressed();
        assertFalse(effect.isFinishing());
        effect.onBackPressed();
        assertTrue(effect.isFinishing());
    }

    @Test
    public void unreadablePictureClosesTheScreen() {
        Intent intent = new Intent(main, EffectActivity.class).putExtra("uri", Uri.fromFile(new File(main.getCacheDir(), "missing.png")).toString());
        assertTrue(Robolectric.buildActivity(EffectActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void pinchZoomsAndDragPans() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger goes down with pointer index 1 packed into the action. The pinch then
        // doubles the finger span from about 283 to 566 pixels.
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 300, 300);
        touch(MotionEvent.ACTION_MOVE, 50, 50, 350, 350);
        touch(MotionEvent.ACTION_MOVE, 0, 0, 400, 400);
        touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 0, 400, 400);
        touch(MotionEvent.ACTION_UP, 0, 0);
        assertTrue(view(R.id.imageView).getScaleX() > 1.2f);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 130, 100);
        // A one-finger move of 30 pixels shifts the view by 30, which is inside the pan limit at
        // this zoom.
        assertEquals(30, view(R.id.imageView).getTranslationX(), 0.01);
    }

    @Test
    public void reopenedScreenRendersAndExportsFilterZero() throws Exception {
        tapFilter(2);
        // The filter list is not cleared between the two screens. Yet item 2 is no longer
        // selected, and the export is red at the corner, where the Diamond's 45-degree shape would
        // show frame colour.
        effect = open(main);
        assertEquals(View.GONE, item(2, R.id.filter_thumb_selected).getVisibility());
        view(R.id.btn_save).performClick();
        assertEquals(Color.RED, BitmapFactory.decodeFile(saved()[0].getPath()).getPixel(0, 0));
    }
}
