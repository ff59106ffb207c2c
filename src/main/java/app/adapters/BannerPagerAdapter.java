/*
 * Supplies a ViewPager with one slide per entry of an image resource array. For each page,
 * instantiateItem inflates a slide layout, has Picasso load that resource into the slide's
 * ImageView and adds the view to the pager. destroyItem later removes that same view, and
 * isViewFromObject works because the page's key object is the view itself.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaldalor.childrensorchard.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class BannerPagerAdapter  extends PagerAdapter {
    private Context context;
    private  LayoutInflater inflater;

    /**
     * Drawable resource IDs, one per page; the length of this array is the page count.
     */
    Integer[] images;

    public BannerPagerAdapter(Context context, Integer[] images){
        this.context = context;
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
      return this.images.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is looked up again for every page rather than once in the constructor.
        inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the slide is attached only by the addView call that follows.
        View view = inflater.inflate(R.layout.custom_layout, null);
        ImageView imageView = view.findViewById(R.id.imageViewSlider);
        RequestCreator request = Picasso.get()
            .load(images[position]);
        // fit() scales the image to the ImageView's measured size, so Picasso waits until the view
        // has been laid out.
        request.fit();
        request.noFade();
        request.priority(Picasso.Priority.NORMAL);
        request.into(imageView);
        ((ViewPager) container).addView(view, 0);
        // Returning the view as the page key is what lets isViewFromObject match pages by
        // identity.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
