/*
 * Shows a picture with a mosaic filter and lets the user tune, save and share it. onCreate loads
 * the image from the "uri" extra, scales it to about one megapixel and keeps that copy as
 * sourceBitmap. Every preview is built from sourceBitmap and a MosaicEffectFilter made from
 * tileSize, colorBits and the filter at selectedFilter. The seek bars, the parameter button, the
 * frame color picker and taps in HorizontalAdapter each change one of these inputs and then
 * rebuild the preview. Save and share render again at about four megapixels, unless filterLocked
 * is set; in that case they toggle the hidden panel, whose price text and purchase come from
 * MainPicActivity.gPayHelper.
 */
package com.prinebex.pic2pix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ezandroid.ezfilter.a_2;

import com.prinebex.pic2pix.filters.MosaicEffectFilter;
import com.prinebex.pic2pix.utils.BitmapUtils;
import com.prinebex.pic2pix.utils.ImageFileSaver;
import com.prinebex.pic2pix.utils.ToastUtils;
import com.prinebex.pic2pix.custom_views.CustomSeekBar;
import com.prinebex.pic2pix.custom_views.CustomTextView;
import com.prinebex.pic2pix.custom_views.TouchImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Needs the "uri" extra as a string and a MainPicActivity created earlier in the process, since
 * gPayHelper is read from its static field.
 */
public class EffectActivity extends Activity {


    CustomTextView infoText;
    ImageView saveButton;
    ImageView shareButton;
    CustomSeekBar sizeSeekBar;
    CustomSeekBar colorSeekBar;
    private RecyclerView filterList;
    final String logTag = "EffectActivity";
    /**
     * Reset to 0 in onCreate, as the first preview and the list start with filter 0. The adapter
     * writes it on each filter tap. Save, share and the seek bars all render with this index.
     */
    public static int selectedFilter = 0;
    Activity activity;
    Bitmap sourceBitmap;
    Bitmap filteredBitmap;
    private LinearLayout hiddenPanel;
    /**
     * Tile size handed to each preview's MosaicEffectFilter; the size seek bar sets it to progress
     * + 15, and exports scale it along with the image.
     */
    int tileSize = 35;
    /**
     * Passed unchanged to every MosaicEffectFilter; the color seek bar writes its raw progress
     * here, so progress 0 gives 0.
     */
    float colorBits = 1;
    /**
     * Set by the adapter when the tapped filter is locked and not purchased; save and share read
     * it on each press.
     */
    boolean filterLocked = false;

    private boolean isPanelVisible() {
        return hiddenPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Save and share call this, so from a locked filter they animate the panel in or out.
     */
    void toggleHiddenPanel(){
        toggleHiddenPanelAnimated(1);
    }
    /**
     * Only animate == 1 animates the panel and flips its visibility. Any other value just refreshes
     * the price text. The price is read from MainPicActivity.gPayHelper, which must already exist.
     */
    public void toggleHiddenPanelAnimated(int animate) {
        ((TextView)findViewById(R.id.tv_price)).setText(MainPicActivity.gPayHelper.priceText);
        if (!isPanelVisible()) {
            Animation bottomUp = AnimationUtils.loadAnimation(this,
                    R.anim.bottom_up);

            if (animate == 1) {
                hiddenPanel.startAnimation(bottomUp);
                hiddenPanel.setVisibility(View.VISIBLE);
            }
        } else {
            Animation bottomDown = AnimationUtils.loadAnimation(this,
                    R.anim.bottom_down);

            if (animate==1) {
                hiddenPanel.startAnimation(bottomDown);
                hiddenPanel.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Armed by a back press while the panel is hidden and cleared 2000 ms later; a second press
     * inside that window finishes the activity.
     */
    boolean exitPending = false;

    @Override
    public void onBackPressed() {

        // With the panel up, back only hides it and does not count toward leaving.
        if (hiddenPanel.getVisibility()==View.VISIBLE){
            toggleHiddenPanelAnimated(1);
        }else{

            // Only a press that finds the flag already set finishes; the first press just arms it
            // below.
            if (exitPending) {
                this.finish();
            }

            exitPending = true;
            Toast.makeText(this, "Click again to go back",
                    Toast.LENGTH_SHORT).show();

            // The Handler is bound to the main thread's looper, so the reset runs there 2000 ms
            // after this press; each press posts its own reset.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending=false;
                }
            }, 2000);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);

        activity =this;
        // Clears the flag at the index left by an earlier screen, then starts again from filter 0.
        EffectFilter.getFilters().get(selectedFilter).selected = false;
        selectedFilter = 0;

        try {
            // The caller must put the image URI as a string under "uri"; getBitmap opens it
            // through the content resolver and may throw IOException, handled at the end of
            // onCreate.
            Uri myUri = Uri.parse(getIntent().getStringExtra("uri"));

            sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), myUri);

            int originalWidth = sourceBitmap.getWidth();
            int originalHeight = sourceBitmap.getHeight();
            int targetRes = 1000 * 1000;


            // Keeps the aspect ratio while bringing width × height near targetRes: 2000×1500 gives
            // sqrt(1,000,000 / 3,000,000) ≈ 0.577, so 1154×866, about 999,000 pixels. Smaller
            // images are scaled up: 500×500 gives 2, so 1000×1000.
            float scaleFactor = (float) Math.sqrt((float)targetRes / (originalWidth * originalHeight));



            Bitmap scaledBitmap = BitmapUtils.resize(
                    sourceBitmap,
                    (int)(originalWidth * scaleFactor),
                    (int)(originalHeight * scaleFactor));

            // The full-size decode is freed at once; from here on sourceBitmap is the scaled copy,
            // and every preview and export starts from it.
            sourceBitmap.recycle();
            sourceBitmap = scaledBitmap;


            Log.d(logTag, "bitmap w:" + sourceBitmap.getWidth() + "  h:" + sourceBitmap.getHeight());

            // The first preview uses filter 0, the item the adapter's view holders mark as
            // selected and the value selectedFilter starts with.
            filteredBitmap = a_2.a(sourceBitmap).b(new MosaicEffectFilter(activity, sourceBitmap.getWidth(), sourceBitmap.getHeight(), tileSize, colorBits, EffectFilter.getFilters().get(0))).a();
            ((TouchImageView)findViewById(R.id.imageView)).setImageBitmap(filteredBitmap);

            ((TouchImageView)findViewById(R.id.imageView)).setOnTouchListener(new View.OnTouchListener() {
                // Any touch on the picture hides the filter strip. If the panel was up it is
                // hidden and true consumes the touch; otherwise false leaves the touch to the
                // image view's own handling.
                public boolean onTouch(View v, MotionEvent event) {

                    if (filterList.getVisibility() == View.VISIBLE){
                        filterList.setVisibility(View.GONE);
                    }

                    if(hiddenPanel.getVisibility() == View.VISIBLE) {
                        toggleHiddenPanelAnimated(1);
                        return true;
                    }
                    return false;
                }});

            Typeface openSans = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/OpenSans-Light.ttf");
            infoText = findViewById(R.id.tv_info);
            infoText.setTypeface(openSans);

            // Assigned after the touch listener that reads it; the listener only runs on a later
            // touch, so it sees this value.
            hiddenPanel = findViewById(R.id.hidden_panel);

            sizeSeekBar = findViewById(R.id.seekBarSize);
            colorSeekBar = findViewById(R.id.seekBarColor);

            saveButton = findViewById(R.id.btn_save);
            shareButton = findViewById(R.id.btn_share);

            findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts a purchase through the helper that MainPicActivity created.
                    MainPicActivity.gPayHelper.purchase();
                }
            });

            findViewById(R.id.btn_size).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Brings up the tile size controls, hides the color bar and labels the info
                    // text.
                    sizeSeekBar.wake();
                    colorSeekBar.setVisibility(View.GONE);
                    infoText.wake();
                    infoText.setText("Tile Size");

                }
            });

            findViewById(R.id.btn_spacing).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the label changes; no value is set.
                    infoText.setText("Spacing");

                }
            });

            findViewById(R.id.btn_color).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    colorSeekBar.wake();
                    sizeSeekBar.setVisibility(View.GONE);
                    infoText.wake();
                    infoText.setText("Color bits");
                }
            });

            // The frame button starts hidden; the adapter shows it when the tapped filter has
            // hasFrame set.
            findViewById(R.id.btn_frame).setVisibility(View.GONE);
            findViewById(R.id.btn_frame).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    final petrov.kristiyan.colorpicker.b colorPicker = new petrov.kristiyan.colorpicker.b(activity);
                    // Fifteen hex color strings offered in the picker, in this order.
                    List<String> colorList = new ArrayList<String>() {{
                        add("#FFFFFF");
                        add("#FF0000");
                        add("#00FF00");
                        add("#0000FF");
                        add("#FFFF00");
                        add("#00FFFF");
                        add("#FF00FF");
                        add("#C0C0C0");
                        add("#808080");
                        add("#800000");
                        add("#808000");
                        add("#008000");
                        add("#800080");
                        add("#008080");
                        add("#000080");
                    }};
                    colorPicker.a("Choose background color !");
                    colorPicker.a(colorList);
                    colorPicker.a();
                    colorPicker.a(new petrov.kristiyan.colorpicker.b.a_2() {
                        @Override
                        public void a(int position, int color) {
                            // The chosen color is stored on the selected filter, so it stays with
                            // that filter for later previews and exports, and the preview is
                            // rebuilt at once.
                            EffectFilter.getFilters().get(selectedFilter).frameColor = color;
                            filteredBitmap = a_2.a(sourceBitmap).b(new MosaicEffectFilter(activity, sourceBitmap.getWidth(), sourceBitmap.getHeight(), tileSize, colorBits, EffectFilter.getFilters().get(selectedFilter))).a();
                            ((TouchImageView)findViewById(R.id.imageView)).setImageBitmap(filteredBitmap);
                        }

                        @Override
                        public void a() {

                        }
                    });

                }
            });




            findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With a locked filter the press only toggles the panel; nothing is rendered
                    // or written.
                    if (filterLocked){
                        toggleHiddenPanel();
                    }else{
                        int originalWidth = sourceBitmap.getWidth();
                        int originalHeight = sourceBitmap.getHeight();
                        int targetRes = 2000 * 2000; // number of final pixels
                        // Same sizing as in onCreate with a 4,000,000-pixel target; since
                        // sourceBitmap is about one megapixel the factor is near 2. A 1154×866
                        // source gives sqrt(4,000,000 / 999,364) ≈ 2.0006, so 2308×1732.
                        float scaleFactor = (float) Math.sqrt((float)targetRes / (originalWidth * originalHeight));

                        // The tile size grows by the same factor, so tiles cover the same share of
                        // the picture as in the preview: 35 × 2.0006 gives 70.
                        int finalTileSize = (int)(tileSize * scaleFactor);

                        Bitmap scaledBitmap = BitmapUtils.resize(
                                sourceBitmap,
                                (int)(originalWidth * scaleFactor),
                                (int)(originalHeight * scaleFactor));
                        Bitmap finalBitmap = a_2.a(scaledBitmap).b(new MosaicEffectFilter(activity,
                                scaledBitmap.getWidth(),
                                scaledBitmap.getHeight(),
                                finalTileSize,
                                colorBits,
                                EffectFilter.getFilters().get(selectedFilter)))
                                .b();

                        // The returned bitmap replaces finalBitmap, and that one is what gets
                        // saved and later recycled.
                        finalBitmap = BitmapUtils.postProcess(finalBitmap, 1);

                        String imagePath = ImageFileSaver.saveImage(finalBitmap, "test");

                        // The scan lets the gallery list the new file. Its callback comes on a
                        // background thread, so the toast is posted back to the UI thread.
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[] { imagePath },
                                null, new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.show(activity, "Saved to gallery");
                                            }
                                        });
                                    }
                                });

                        // Both large bitmaps are freed once saveImage has returned; sourceBitmap
                        // is untouched, so editing can go on.
                        scaledBitmap.recycle();
                        finalBitmap.recycle();

                        Toast.makeText(getApplicationContext(), "btn_save pressed", Toast.LENGTH_LONG).show();
                    }

                }
            });

            findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterLocked){
                        toggleHiddenPanel();
                    }else{
                        // Sized and rendered as for saving, but written through saveShareImage.
                        int originalWidth = sourceBitmap.getWidth();
                        int originalHeight = sourceBitmap.getHeight();
                        int targetRes = 2000 * 2000; // number of final pixels
                        float scaleFactor = (float) Math.sqrt((float)targetRes / (originalWidth * originalHeight));

                        int finalTileSize = (int)(tileSize * scaleFactor);

                        Bitmap scaledBitmap = BitmapUtils.resize(
                                sourceBitmap,
                                (int)(originalWidth * scaleFactor),
                                (int)(originalHeight * scaleFactor));

                        Bitmap finalBitmap = a_2.a(scaledBitmap).b(new MosaicEffectFilter(activity,
                                scaledBitmap.getWidth(), scaledBitmap.getHeight(), finalTileSize, colorBits, EffectFilter.getFilters().get(selectedFilter))).b();

                        finalBitmap = BitmapUtils.postProcess(finalBitmap, 1);

                        String imagePath = ImageFileSaver.saveShareImage(finalBitmap,"test");
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");


                        File media = new File(imagePath);
                        // FileProvider maps the file to a content URI under the authority in
                        // R.string.file_provider_authority; it throws IllegalArgumentException if
                        // the file lies outside the paths that provider is configured for.
                        Uri uri = FileProvider.getUriForFile(EffectActivity.this, getString(R.string.file_provider_authority), media);

                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        // The receiving app gets only the content URI in EXTRA_STREAM; the chooser
                        // lets the user pick the target.
                        startActivity(Intent.createChooser(shareIntent, "Share to: "));
                    }

                }
            });

            findViewById(R.id.btn_filter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggles the filter strip; a touch on the picture also hides it.
                    if(filterList.getVisibility() == View.GONE){
                        filterList.setVisibility(View.VISIBLE);
                    }else{
                        filterList.setVisibility(View.GONE);
                    }

                }
            });

            // Assigned only here, near the end; the touch and filter-button listeners above read
            // it only when they fire, after onCreate has finished.
            filterList = findViewById(R.id.recyclerview1);
            // The adapter holds the list from EffectFilter.getFilters(), the same call the rest of
            // the class indexes with selectedFilter.
            HorizontalAdapter horizontalAdapter=new HorizontalAdapter(EffectFilter.getFilters(),getApplication());

            LinearLayoutManager horizontalLayoutManager=new LinearLayoutManager(EffectActivity.this,LinearLayoutManager.HORIZONTAL,false);
            filterList.setLayoutManager(horizontalLayoutManager);
            filterList.setAdapter(horizontalAdapter);




            sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // Progress maps to tile size with an offset of 15: progress 0 gives 15,
                    // progress 20 gives 35, equal to the field's initial value.
                    tileSize = progress+15;

                    // Each change rebuilds the whole preview from sourceBitmap with the selected
                    // filter; fromUser is not checked, so changes made in code trigger it too.
                    filteredBitmap = a_2.a(sourceBitmap).b(new MosaicEffectFilter(activity, sourceBitmap.getWidth(), sourceBitmap.getHeight(), tileSize, colorBits, EffectFilter.getFilters().get(selectedFilter))).a();
                    ((TouchImageView)findViewById(R.id.imageView)).setImageBitmap(filteredBitmap);

                    sizeSeekBar.wake();
                    infoText.wake();
                }
            });

            colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // Raw progress is used, so colorBits runs from 0 up to the seek bar's max.
                    colorBits = progress;

                    filteredBitmap = a_2.a(sourceBitmap).b(new MosaicEffectFilter(activity, sourceBitmap.getWidth(), sourceBitmap.getHeight(), tileSize, colorBits, EffectFilter.getFilters().get(selectedFilter))).a();
                    ((TouchImageView)findViewById(R.id.imageView)).setImageBitmap(filteredBitmap);

                    colorSeekBar.wake();
                    infoText.wake();
                }
            });

            findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All four fields must hold number text that Float.parseFloat accepts.
                    float a = Float.parseFloat(((EditText)findViewById(R.id.editText1)).getText().toString());
                    float b = Float.parseFloat(((EditText)findViewById(R.id.editText2)).getText().toString());
                    float c = Float.parseFloat(((EditText)findViewById(R.id.editText3)).getText().toString());
                    float d = Float.parseFloat(((EditText)findViewById(R.id.editText4)).getText().toString());

                    // The values are written into the selected filter itself, so they stay with
                    // that filter for later previews, saves and shares.
                    EffectFilter currentFilter = EffectFilter.getFilters().get(selectedFilter);
                    currentFilter.paramA = a;
                    currentFilter.paramB = b;
                    currentFilter.paramC = c;
                    currentFilter.paramD = d;

                    filteredBitmap = a_2.a(sourceBitmap).b(new MosaicEffectFilter(activity, sourceBitmap.getWidth(), sourceBitmap.getHeight(), tileSize, colorBits, currentFilter)).a();
                    ((TouchImageView)findViewById(R.id.imageView)).setImageBitmap(filteredBitmap);
                }
            });

            Log.d(logTag, "bitmap w:" + sourceBitmap.getWidth()+" h:"+sourceBitmap.getHeight());

        } catch (IOException e) {
            // Only an IOException from loading the image lands here. Everything after the failing
            // line in this block stays unset, including the listeners and hiddenPanel, so the
            // screen closes.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "toast_cannot_retrieve_selected_image", Toast.LENGTH_SHORT).show();
            finish();
        }

    }


    /**
     * Shows the filters as a horizontal strip. Each filter's selected flag drives its highlight,
     * and a tap moves the selection, sets the lock state of save and share, and rebuilds the
     * preview.
     */
    class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder>{

        List<EffectFilter> data= Collections.emptyList();
        Context context;

        public HorizontalAdapter(List<EffectFilter> data, Context context) {
            this.data = data;
            this.context = context;
        }

        // Inflate the layout when viewholder created
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater  = LayoutInflater.from(parent.getContext());
            View view=inflater.inflate(R.layout.vertical_menu, parent, false);
            MyViewHolder viewHolder=new MyViewHolder(view);
            return viewHolder;
        }

        // Bind data
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.imageView.setImageResource(data.get(position).iconRes);
            holder.txtview.setText(data.get(position).name);

            // The lock icon shows only for a locked filter while gPayHelper reports no purchase;
            // the check runs on each bind, so it follows purchased whenever items are rebound.
            if (data.get(position).locked && (! MainPicActivity.gPayHelper.purchased)){
                holder.iv_locked.setVisibility(View.VISIBLE);
            }else{
                holder.iv_locked.setVisibility(View.GONE);
            }

            if (data.get(position).selected){
                holder.filter_thumb_selected.setVisibility(View.VISIBLE);
            }else{
                holder.filter_thumb_selected.setVisibility(View.GONE);
            }

            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tap order: mark and remember the item, set the lock state, show or hide the
                    // frame button, render the preview, then clear every other item's flag so only
                    // one stays selected.
                    data.get(position).selected = true;
                    selectedFilter = position;

                    // filterLocked follows the tapped filter and the purchase state at tap time;
                    // save and share read it on press.
                    if (data.get(selectedFilter).locked && (! MainPicActivity.gPayHelper.purchased)){
                        saveButton.setImageResource(R.drawable.btn_save_locked_src);
                        shareButton.setImageResource(R.drawable.btn_share_locked_src);
                        filterLocked = true;
                    }else{
                        saveButton.setImageResource(R.drawable.btn_save_src);
                        shareButton.setImageResource(R.drawable.btn_share_src);
                        filterLocked = false;
                    }

                    if (data.get(position).hasFrame){
                        findViewById(R.id.btn_frame).setVisibility(View.VISIBLE);
                    }else{
                        findViewById(R.id.btn_frame).setVisibility(View.GONE);
                    }

                    if (data.get(position).selected) {
                        Bitmap fBitmap = a_2.a(sourceBitmap).b(new MosaicEffectFilter(activity, sourceBitmap.getWidth(), sourceBitmap.getHeight(), tileSize, colorBits, EffectFilter.getFilters().get(position))).a();
                        ((TouchImageView) findViewById(R.id.imageView)).setImageBitmap(fBitmap);
                    }
                    for (int i= 0;i<data.size();++i){
                        if (i!=position){
                            data.get(i).selected = false;
                        }
                    }
                    // Rebinding every item moves the highlight and refreshes the lock icons.
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            TextView txtview;
            FrameLayout filter_thumb_selected;
            ImageView iv_locked;


            public MyViewHolder(View view) {
                super(view);
                imageView= view.findViewById(R.id.imageview);
                txtview= view.findViewById(R.id.txtview);
                filter_thumb_selected= view.findViewById(R.id.filter_thumb_selected);
                iv_locked= view.findViewById(R.id.iv_locked);
                // Requires a non-empty list. The selected item is marked whenever a holder is
                // created, filter 0 on a new screen.
                data.get(selectedFilter).selected = true;

            }
        }
    }

}
