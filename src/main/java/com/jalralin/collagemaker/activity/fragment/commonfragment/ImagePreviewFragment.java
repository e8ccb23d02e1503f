/*
 * Full-screen swipeable viewer for a list of image paths passed in the arguments under
 * "Key.Image.Preview.Path". The paths feed a horizontal RecyclerView whose PagerSnapHelper settles
 * on one page at a time, and each page is a PhotoView that Glide fills at a size scaled down from
 * the file's header dimensions. With more than one image, a PreviewBottomRoundView indicator is
 * shown and PreviewScrollListener moves it whenever scrolling stops. Tapping a loaded photo, or
 * having no paths at all, leads to PreviewUtils.showFragment with the stored halfWidth and
 * offsetPx.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.jalralin.baseutils.data.ImageSize;
import com.jalralin.baseutils.utils.DelayUtils;
import com.jalralin.baseutils.utils.FileUtils;
import com.jalralin.baseutils.utils.ImageUtils;
import com.jalralin.baseutils.utils.PreviewUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.widget.PreviewBottomRoundView;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.github.chrisbanes.photoview.PhotoView;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;

public class ImagePreviewFragment extends Fragment implements View.OnClickListener {
    private final String tag;
    /**
     * Read from the arguments in onViewCreated and indexed by adapter position; no change
     * notification is ever sent, so the list is treated as fixed once shown.
     */
    private ArrayList<String> imagePaths;
    /**
     * Package-visible so PreviewScrollListener can map the snapped view to a position and update
     * the indicator.
     */
    RecyclerView recyclerView;
    PreviewBottomRoundView roundView;
    /**
     * Half the screen width in pixels, e.g. 540 on a 1080-pixel screen; passed with offsetPx to
     * PreviewUtils for the margins and for showFragment.
     */
    int halfWidth;
    int offsetPx;

    public ImagePreviewFragment() {
        this.tag = "ImagePreviewFragment";
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_image_preview_layout, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (getArguments() != null) {
            this.imagePaths = getArguments().getStringArrayList("Key.Image.Preview.Path");
        } else {
            this.imagePaths = null;
        }
        UriUtils.checkPaths(this.imagePaths);
        // The viewer is built only for a non-empty list; otherwise control falls through to the
        // delayed post below.
        if (this.imagePaths != null && this.imagePaths.size() != 0) {
            this.recyclerView = (RecyclerView) view.findViewById(R.id.photo_recyclerview);
            this.roundView = (PreviewBottomRoundView) view.findViewById(R.id.roundview);
            // Orientation 0 is LinearLayoutManager.HORIZONTAL and the layout is not reversed, so
            // pages run left to right.
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext(), 0, false);
            // Makes each fling stop on exactly one page; the same helper is handed to the scroll
            // listener so it can find which page that is.
            final PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(this.recyclerView);
            this.recyclerView.setLayoutManager(linearLayoutManager);
            this.recyclerView.setAdapter(new PreviewAdapter());
            // A single image needs no page indicator, so the scroll listener is attached only for
            // two or more.
            if (this.imagePaths.size() > 1) {
                this.roundView.setVisibility(View.VISIBLE);
                this.roundView.setCount(this.imagePaths.size());
                this.recyclerView.addOnScrollListener(new PreviewScrollListener(this, snapHelper, linearLayoutManager));
            } else {
                this.roundView.setVisibility(View.GONE);
            }
            // Stored in fields so onClick can reuse the same values when a photo is tapped.
            this.halfWidth = ScreenUtils.getScreenWidth(this.getContext()) / 2;
            this.offsetPx = ScreenUtils.dp2px(this.getContext(), 49.0f);
            PreviewUtils.setPreviewMargin(view, this.halfWidth, this.offsetPx);
            // Returning here skips the delayed post, which is meant only for an empty or missing
            // list.
            return;
        }
        DelayUtils.postDelayed(new DelayedPreviewRunnable(this), 300L);
    }

    @Override
    public void onClick(View view) {
        // Photo taps land here; the stored halfWidth and offsetPx go to PreviewUtils.showFragment
        // with this fragment's class.
        PreviewUtils.showFragment((AppCompatActivity) this.getActivity(), ImagePreviewFragment.class, this.halfWidth, this.offsetPx);
    }

    private final class PreviewViewHolder extends RecyclerView.ViewHolder {
        private PhotoView photoView;
        private ProgressBar progressBar;

        PreviewViewHolder(final View itemView) {
            super(itemView);
            this.photoView = (PhotoView) itemView.findViewById(R.id.photo_view);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.progress_Bar);
        }
    }

    private final class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
            return new PreviewViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_preview, viewGroup, false));
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
            final PreviewViewHolder previewViewHolder = (PreviewViewHolder) holder;
            final String s = ImagePreviewFragment.this.imagePaths.get(n);
            final ImageSize imageSize;
            // A missing file yields no size and falls to the branch that clears the page.
            if (!FileUtils.exists(s)) {
                imageSize = null;
            } else {
                final int rotation = ImageUtils.getRotation(s);
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // Decode only the header, so outWidth, outHeight and outMimeType are filled
                // without allocating a bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(s, options);
                // BitmapFactory leaves -1 sizes or a null MIME type when the file is not a
                // decodable image, and that case is handled like a missing file.
                if (options.outHeight == -1 || options.outWidth == -1 || options.outMimeType == null) {
                    imageSize = null;
                } else {
                    int width = options.outWidth;
                    int height = options.outHeight;
                    // Rotated images show with width and height swapped
                    if (rotation % 180 != 0) {
                        width = options.outHeight;
                        height = options.outWidth;
                    }
                    // E.g. a 4000x3000 file rotated 90 degrees is sized as 3000x4000.
                    imageSize = new ImageSize(width, height);
                }
            }
            // The texture limit stored in preferences decides how far the image is scaled down.
            final int maxTextureSize = AppPreferences.getMaxTextureSize(ImagePreviewFragment.this.getContext());
            if (imageSize != null) {
                int inSampleSize;
                // Above 1024 the device limit is the target box; otherwise a 1024 box is used and
                // the view gets a software layer (layer type 1), so it is not drawn through a
                // hardware texture.
                if (maxTextureSize > 1024) {
                    inSampleSize = ImageUtils.calculateInSampleSize(maxTextureSize, maxTextureSize, imageSize.getWidth(), imageSize.getHeight());
                } else {
                    inSampleSize = ImageUtils.calculateInSampleSize(1024, 1024, imageSize.getWidth(), imageSize.getHeight());
                    ViewCompat.setLayerType(previewViewHolder.photoView, 1, null);
                }
                // Only pages with a loadable image respond to taps, which route to the fragment's
                // onClick.
                previewViewHolder.photoView.setOnClickListener(ImagePreviewFragment.this);
                // The override divides both sides by inSampleSize, e.g. 4000x3000 with a factor of
                // 2 is requested at 2000x1500; dontAnimate drops the fade, and the target toggles
                // the progress bar.
                Glide.with(ImagePreviewFragment.this.getContext()).load(s).dontAnimate().override(imageSize.getWidth() / inSampleSize, imageSize.getHeight() / inSampleSize).into(new PreviewImageTarget(previewViewHolder.photoView, previewViewHolder.progressBar));
            } else {
                // Recycled holders may still carry a previous page's request, image and listener,
                // so all three are cleared and the spinner is hidden.
                Glide.clear(previewViewHolder.photoView);
                previewViewHolder.photoView.setImageDrawable(null);
                previewViewHolder.photoView.setOnClickListener(null);
                previewViewHolder.progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public final int getItemCount() {
            return (ImagePreviewFragment.this.imagePaths != null) ? ImagePreviewFragment.this.imagePaths.size() : 0;
        }
    }

    /**
     * Shows loadingView when onLoadStarted runs and hides it when onLoadFailed or onResourceReady
     * runs. A null loadingView is skipped.
     */
    private final class PreviewImageTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget implements View.OnClickListener {
        private View loadingView;

        PreviewImageTarget(final ImageView imageView, final View loadingView) {
            super(imageView);
            this.loadingView = loadingView;
        }

        @Override
        public final void onLoadStarted(final Drawable drawable) {
            super.onLoadStarted(drawable);
            if (this.loadingView != null) {
                this.loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onLoadFailed(final Exception ex, final Drawable drawable) {
            super.onLoadFailed(ex, drawable);
            if (this.loadingView != null) {
                this.loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public final void onResourceReady(final com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                final com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
            super.onResourceReady(resource, animation);
            if (this.loadingView != null) {
                this.loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public final void onClick(final View view) {
            // Restarts the stored Glide request only when one exists and is idle, such as after a
            // failed load, so a tap during loading does nothing.
            if (this.getRequest() != null && !this.getRequest().isRunning()) {
                this.getRequest().begin();
            }
        }
    }
}
