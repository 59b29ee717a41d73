package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garlatia.tvhome.R;

/**
 * A promote tile of the home rows (layout item_promote_home): a {@link DetailBinding} in
 * {@link #frameContainer}; under the tile, {@link #posterImage} (also read as {@link #imageView})
 * shows the blurred copy of the frame that PromoteBlurJob makes.
 */
public final class HomeBinding extends DetailBinding {
    public final FrameLayout frameContainer;
    public final ImageView posterImage;
    public final ImageView imageView;

    public HomeBinding(View root) {
        super(root);
        frameContainer = root.findViewById(R.id.frameContainer);
        posterImage = root.findViewById(R.id.posterImage);
        imageView = posterImage;
    }

    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new HomeBinding(inflateRoot(inflater, R.layout.item_promote_home, parent, attach));
    }
}
