// Stand-in for the in-house base library (foundation.*), which no registry serves: image loading on Glide.
package foundation.imageloder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideImageLoader {
    private final ImageView view;

    private GlideImageLoader(ImageView view) {
        this.view = view;
    }

    public static GlideImageLoader create(ImageView view) {
        return new GlideImageLoader(view);
    }

    public void loadImage(String url, int placeholder) {
        Glide.with(view.getContext()).load(url).placeholder(placeholder).into(view);
    }
}
