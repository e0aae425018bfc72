/*
 * Replaces each bitmap given to the view, directly or through setImageResource, with a new square
 * bitmap before display. getCropBitmap reads the sizes and colors for the current mode into a
 * fresh DimmenCircleData and paints an outer disc and an inner disc to form the rings. It then
 * scales the source to the inner photo diameter, masks it round with getCircleBitmap and draws it
 * centered. The mode is set only during construction, from the XML attribute or the Small default,
 * and is read every time an image is set.
 */
package com.valmefen.notitome.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valmefen.notitome.R;

/**
 * Draws the image cropped to a circle inside two colored rings,
 * sized by the mode attribute (small, middle, big, small detail).
 */

public class CropCircleImageView extends ImageView {

    private static final String TAG = CropCircleImageView.class.getSimpleName();

    /**
     * Integer values of the XML mode attribute, matched one by one to ModeScale in init.
     */
    private static final int SMALL_MODE = 0;
    private static final int MIDDLE_MODE = 1;
    private static final int BIG_MODE = 2;
    private static final int SMALL_MODE_DETAIL = 3;

    public enum ModeScale {
        Small,
        Middle,
        Big,
        Small_Detail
    }

    private ModeScale mMode ;

    public CropCircleImageView(Context context) {
        this(context, null);
    }

    public CropCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(attrs);
    }

    public CropCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Small is set before the attributes are read, so a missing attribute or an unknown value
        // keeps it.
        mMode = ModeScale.Small;
        init(attrs);
    }

    private void init(AttributeSet attrs){
        if(attrs != null){
            TypedArray a  = getContext().obtainStyledAttributes(attrs, R.styleable.CropCircleImageView);
            // Attribute index 0 with default 0, so an unset mode maps to SMALL_MODE.
            int modePropety = a.getInteger(0, 0);

            if(modePropety == SMALL_MODE){
                mMode = ModeScale.Small;
            }
            else if(modePropety == MIDDLE_MODE){
                mMode = ModeScale.Middle;
            }
            else if(modePropety == BIG_MODE){
                mMode = ModeScale.Big;
            }
            else if(modePropety == SMALL_MODE_DETAIL){
                mMode = ModeScale.Small_Detail;
            }

            a.recycle();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(getCropBitmap(bitmap));
    }

    @Override
    public void setImageResource(int resId) {
        Bitmap bitmap = (((BitmapDrawable) getResources().getDrawable(resId)).getBitmap());
        setImageBitmap(bitmap);
    }

    private Bitmap getCropBitmap(Bitmap bitmap) {

        DimmenCircleData circleData = new DimmenCircleData();

        // Example: a circle radius of 40, a big margin of 4 and a small margin of 6 give a total
        // radius of 50 and a 100x100 output.
        int bitmapSize = circleData.getTotalRadius() *2;
        Bitmap output = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(circleData.getBigCicleColor());
        // The outer disc fills the whole output; the part left visible becomes the outermost ring.
        canvas.drawCircle(circleData.getTotalRadius(), circleData.getTotalRadius(), circleData.getTotalRadius(), paint);

        paint.setColor(circleData.getSmallCicleColor());
        // In the example the inner disc has radius 46, leaving a 4-pixel ring of the big color
        // around it.
        int margin = circleData.getTotalRadius() - circleData.getBigMarginRadius();
        canvas.drawCircle(circleData.getTotalRadius(), circleData.getTotalRadius(), margin, paint);

        int circleSize = circleData.getCircleRadius() *2;
        // The source is scaled straight to a square, so a non-square source is stretched rather
        // than cropped.
        Bitmap target = Bitmap.createScaledBitmap(bitmap, circleSize, circleSize, true);

        // The photo offset equals both margins, 10 in the example; 10 + 80 leaves another 10 on
        // the far side, so the photo is centered and a 6-pixel ring of the small color shows
        // around it.
        int radiuos = circleData.getSmaleMarginRadius() + circleData.getBigMarginRadius();
        canvas.drawBitmap(getCircleBitmap(target), radiuos, radiuos, null);

        return output;
    }

    /**
     * Masks a bitmap to the oval inscribed in its bounds, which is a circle for the square input
     * getCropBitmap passes; pixels outside it become transparent.
     */
    private Bitmap getCircleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Only the alpha of this color matters, since SRC_IN later takes the color from the
        // bitmap.
        final int color = 0xffff0000;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // Starts from fully transparent pixels so the corners outside the oval stay clear.
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(color);
        canvas.drawOval(rectF, paint);

        // SRC_IN keeps the bitmap's pixels only where the oval was already painted, which cuts
        // away the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }


    /**
     * Snapshot, built on each call, of the pixel sizes and colors for mMode; totalRadius is the
     * sum of the photo radius and both margin widths.
     */
    private class DimmenCircleData{

        private final int circleRadius;
        private final int bigMarginRadius;
        private final int smaleMarginRadius;
        private final int totalRadius;

        private final int bigCicleColor;
        private final int smallCicleColor;

        public DimmenCircleData(){

            switch (mMode){

                case Small:
                    // The cast applies before the division, so an 81.5px dimension becomes 81 and
                    // then a radius of 40 by integer division.
                    circleRadius = (int) getResources().getDimension(R.dimen.logo_radius_small)/2;
                    smaleMarginRadius = (int) getResources().getDimension(R.dimen.logo_radius_small_radius_small);
                    bigMarginRadius = (int) getResources().getDimension(R.dimen.logo_radius_small_radius_big);

                    bigCicleColor = getResources().getColor(R.color.circle_image_small_big);
                    smallCicleColor = getResources().getColor(R.color.circle_image_small_small);

                    break;

                case Middle:
                    circleRadius = (int) getResources().getDimension(R.dimen.logo_radius_middle)/2;
                    smaleMarginRadius = (int) getResources().getDimension(R.dimen.logo_radius_middle_radius_small);
                    bigMarginRadius = (int) getResources().getDimension(R.dimen.logo_radius_middle_radius_big);

                    bigCicleColor = getResources().getColor(R.color.circle_image_middle_big);
                    smallCicleColor = getResources().getColor(R.color.circle_image_middle_small);

                    break;

                case Big:
                    circleRadius = (int) getResources().getDimension(R.dimen.logo_radius_big)/2;
                    smaleMarginRadius = (int) getResources().getDimension(R.dimen.logo_radius_big_radius_small);
                    bigMarginRadius = (int) getResources().getDimension(R.dimen.logo_radius_big_radius_big);

                    bigCicleColor = getResources().getColor(R.color.circle_image_big_big);
                    smallCicleColor = getResources().getColor(R.color.circle_image_big_small);

                    break;

                // This mode has its own sizes but reuses the Small colors.
                case Small_Detail:
                    circleRadius = (int) getResources().getDimension(R.dimen.logo_radius_small_detail)/2;
                    smaleMarginRadius = (int) getResources().getDimension(R.dimen.logo_radius_small_detail_radius_small);
                    bigMarginRadius = (int) getResources().getDimension(R.dimen.logo_radius_small_detail_radius_big);

                    bigCicleColor = getResources().getColor(R.color.circle_image_small_big);
                    smallCicleColor = getResources().getColor(R.color.circle_image_small_small);

                    break;

                // Gives every final field a value on all paths, which Java's definite-assignment
                // rule requires; the four modes never reach it.
                default:
                    circleRadius = 0;
                    smaleMarginRadius = 0;
                    bigMarginRadius = 0;

                    bigCicleColor = 0;
                    smallCicleColor = 0;
            }

            totalRadius = circleRadius + bigMarginRadius + smaleMarginRadius;
        }

        public int getCircleRadius() {
            return circleRadius;
        }

        public int getBigMarginRadius() {
            return bigMarginRadius;
        }

        public int getSmaleMarginRadius() {
            return smaleMarginRadius;
        }

        public int getTotalRadius() {
            return totalRadius;
        }

        public int getSmallCicleColor() {
            return smallCicleColor;
        }

        public int getBigCicleColor() {
            return bigCicleColor;
        }
    }

}
