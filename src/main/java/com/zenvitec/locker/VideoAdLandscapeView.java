/*
 * Builds a black full-screen layout that stacks a given video player view above an ad info row
 * with an icon, a title and an optional description. The constructor sizes the player from the
 * portrait screen size and then appends the row built by createContentView. The row's helpers read
 * the three stored strings, so those fields are assigned before the row is built.
 */
package com.zenvitec.locker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.DrawingUtils;

public class VideoAdLandscapeView extends RelativeLayout {

	/**
	 * Kept as fields because the create helpers read them directly instead of taking parameters.
	 */
	private String title;
	private String description;
	private String imageUrl;

	public VideoAdLandscapeView(Context context, View player, String title, String description, String imageUrl) {
		super(context);
		this.title = title;
		this.description = description;
		this.imageUrl = imageUrl;

		// Width sets the player's size, and height only sets its top margin.
		Point screenSize = DeviceUtils.getPortraitScreenSize(context);
		int width = screenSize.x;
		int height = screenSize.y;

		setBackgroundColor(Color.BLACK);

		LinearLayout contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);

		// The player spans the full width at a 16:9 ratio: a width of 1080 gives 1080 * 9 / 16 =
		// 607.5, which the cast truncates to 607 px.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, (int) (width * (9f / 16f)));
		// top margin is a fifth of the portrait screen height
		layoutParams.setMargins(0, (int) (height * 0.4 / 2), 0, 0);
		contentView.addView(player, layoutParams);
		// The info row below the player fills the width and takes only the height its content
		// needs.
		contentView.addView(createContentView(context), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private View createContentView(Context context) {
		LinearLayout contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);

		LinearLayout iconAndTitleLayout = new LinearLayout(context);
		iconAndTitleLayout.setOrientation(LinearLayout.HORIZONTAL);

		ImageView iconImageView = new ImageView(context);
		int iconSize = DrawingUtils.dipToPixel(context, 38);
		LinearLayout.LayoutParams iconImageViewLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
		iconImageViewLayoutParams.setMargins(0, 0, DrawingUtils.dipToPixel(context, 14), 0);
		// The icon is requested from imageUrl as given, with no empty check, unlike the
		// description.
		BuzzLockerImageLoader.getInstance().displayImage(imageUrl, iconImageView);
		iconAndTitleLayout.addView(iconImageView, iconImageViewLayoutParams);

		// A zero width with weight 1 gives the text column all the space left after the 38dp icon
		// and its 14dp gap, so long text wraps within the row.
		LinearLayout.LayoutParams titleAndDescLayoutParams = new LinearLayout.LayoutParams(DrawingUtils.dipToPixel(context, 0), LayoutParams.WRAP_CONTENT);
		titleAndDescLayoutParams.weight = 1;
		LinearLayout titleAndDescLayout = new LinearLayout(context);
		titleAndDescLayout.setOrientation(LinearLayout.VERTICAL);
		titleAndDescLayout.addView(createTitleView(context));
		TextView descriptionView = createDescriptionView(context);
		// Null means the description was empty, so no view or 14dp gap is added.
		if (descriptionView != null) {
			LinearLayout.LayoutParams descriptionLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			descriptionLayoutParams.setMargins(0, DrawingUtils.dipToPixel(context, 14), 0, 0);
			titleAndDescLayout.addView(descriptionView, descriptionLayoutParams);
		}
		iconAndTitleLayout.addView(titleAndDescLayout, titleAndDescLayoutParams);

		LinearLayout.LayoutParams iconAndTitleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Insets the whole row 28dp on the left, 14dp from the top and 20dp on the right.
		iconAndTitleLayoutParams.setMargins(DrawingUtils.dipToPixel(context, 28), DrawingUtils.dipToPixel(context, 14), DrawingUtils.dipToPixel(context, 20), 0);
		contentView.addView(iconAndTitleLayout, iconAndTitleLayoutParams);

		return contentView;
	}

	private TextView createDescriptionView(Context context) {
		// Only the exact empty string skips the view, because "".equals(null) is false and a null
		// description continues on.
		if ("".equals(description)) {
			return null;
		}
		TextView descriptionTextView = new TextView(context);
		descriptionTextView.setTextColor(Color.parseColor("#BBBBBB"));
		descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		descriptionTextView.setTypeface(Typeface.SANS_SERIF);
		// Adds 4dp between lines, while the 1.0 multiplier keeps the normal line height.
		descriptionTextView.setLineSpacing(DrawingUtils.dipToPixel(context, 4), 1.0f);
		descriptionTextView.setMaxLines(3);
		descriptionTextView.setEllipsize(TextUtils.TruncateAt.END);
		// The description is parsed as HTML, while the title is set as plain text.
		descriptionTextView.setText(Html.fromHtml(description));
		return descriptionTextView;
	}

	private View createTitleView(Context context) {
		TextView titleTextView = new TextView(context);
		titleTextView.setTextColor(Color.parseColor("#FFFFFF"));
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titleTextView.setTypeface(Typeface.SANS_SERIF);
		titleTextView.setMaxLines(2);
		titleTextView.setEllipsize(TextUtils.TruncateAt.END);
		// Without font padding, the title's first line starts flush with the top of the row beside
		// the icon.
		titleTextView.setIncludeFontPadding(false);
		titleTextView.setText(title);
		return titleTextView;
	}
}
