/*
 * Shows a profile avatar as either a text badge (AlphaTextView) or a Fresco-loaded image, and
 * makes one visible while hiding the other. The constructor inflates the layout, finds both
 * children, builds one drawee hierarchy, then applies XML attributes for badge colors, text size
 * and circular rounding. Rounding and the failure placeholder both change that shared hierarchy
 * and reapply it to the image view. setAvatar prefers an image URI and falls back to text.
 */
package com.dradarix.nagini.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dradarix.nagini.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * <p>Can set Fresco image uri, or AlphaTextView text and color.</p>
 */
public class AvatarView extends LinearLayout {

  private AlphaTextView alphaText;
  private SimpleDraweeView avatarImage;
  /**
   * Built once and reused: each change to rounding or the failure image is made on this object and
   * reattached, so earlier settings of the other kind persist.
   */
  private GenericDraweeHierarchy hierarchy;
  /**
   * Kept so applyAttributes can read the styled values after inflation.
   */
  private AttributeSet attributes;
  private Context context;

  public AvatarView(Context context) {
    this(context, null);
  }

  public AvatarView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    this.attributes = attrs;
    this.context = context;

    inflate(context, R.layout.view_avatar, this);

    alphaText = (AlphaTextView) findViewById(R.id.tv_avatar);
    avatarImage = (SimpleDraweeView) findViewById(R.id.iv_avatar);
    // Must exist before applyAttributes runs, because setFrescoRoundAsCircle writes into it.
    hierarchy = new GenericDraweeHierarchyBuilder(context.getResources()).build();

    applyAttributes();
  }

  private void applyAttributes() {
    TypedArray avatarAttributes = null;
    try {
      avatarAttributes = context
          .getTheme()
          .obtainStyledAttributes(attributes, R.styleable.AvatarView, 0, 0);

      setAlphaBackgroundColor(avatarAttributes.getColor(
          R.styleable.AvatarView_alphaBackgroundColor,
          ContextCompat.getColor(getContext(), R.color.gray)

      ));

      setAlphaColor(avatarAttributes.getColor(
          R.styleable.AvatarView_alphaTextColor,
          ContextCompat.getColor(getContext(), R.color.black)
      ));

      // The pixel size arrives as an int and is widened to the float that setAlphaSize takes.
      setAlphaSize(avatarAttributes.getDimensionPixelSize(
          R.styleable.AvatarView_alphaTextSize,
          context.getResources().getDimensionPixelSize(R.dimen.large_text_size)
      ));

      // Defaults to false, so the image is not rounded unless the attribute asks for it.
      setFrescoRoundAsCircle(avatarAttributes.getBoolean(
          R.styleable.AvatarView_avatarRoundAsCircle,
          false
      ));
    } finally {
      // Recycling in finally returns the TypedArray even if one of the setters above throws.
      if (avatarAttributes != null) {
        avatarAttributes.recycle();
      }
    }
  }

  /**
   * Switches to the text badge by showing the text view and hiding the image view.
   */
  public void setAlpha(CharSequence text) {
    if (alphaText != null && avatarImage != null) {
      alphaText.setVisibility(VISIBLE);
      alphaText.setText(text);
      avatarImage.setVisibility(GONE);
    }
  }

  public void setAlphaBackgroundColor(int color) {
    alphaText.setAlphaBackgroundColor(color);
  }

  public void setAlphaSize(float size) {
    alphaText.setAlphaTextSize(size);
  }

  public void setAlphaColor(int color) {
    alphaText.setAlphaTextColor(color);
  }

  /**
   * resizePixels is used for both width and height, so a value of 96 asks Fresco to decode within
   * a 96 by 96 box.
   */
  public void loadImage(Uri uri, int resizePixels) {
    if (avatarImage != null && alphaText != null) {
      avatarImage.setVisibility(VISIBLE);

      ImageRequest imageRequest = ImageRequestBuilder
          .newBuilderWithSource(uri)
          .setResizeOptions(new ResizeOptions(resizePixels, resizePixels))
          .build();

      AbstractDraweeController controller = Fresco
          .newDraweeControllerBuilder()
          .setOldController(avatarImage.getController())
          .setImageRequest(imageRequest)
          .build();

      avatarImage.setController(controller);

      // The text badge is hidden only after the new controller is attached, so the image view is
      // the one left visible.
      alphaText.setVisibility(GONE);
    }
  }

  public void setUri(Uri uri) {
    // The resize bound comes from the large_text_size dimension, truncated to whole pixels by the
    // int cast.
    loadImage(
        uri,
        (int) getResources().getDimension(R.dimen.large_text_size)
    );
  }

  public void setFrescoRoundAsCircle(boolean roundAsCircle) {
    // A new RoundingParams replaces any earlier rounding rather than merging with it.
    RoundingParams roundingParams = new RoundingParams();
    roundingParams.setRoundAsCircle(roundAsCircle);
    hierarchy.setRoundingParams(roundingParams);
    avatarImage.setHierarchy(hierarchy);
  }

  public void setErrorPlaceholder(Drawable errorPlaceholderDrawable) {
    hierarchy.setFailureImage(errorPlaceholderDrawable);
    avatarImage.setHierarchy(hierarchy);
  }

  /**
   * The URI wins when both are set; when both are null nothing changes and the previous avatar
   * stays on screen.
   */
  public void setAvatar(AvatarInfo avatarInfo) {
    if (avatarInfo.getUri() != null) {
      setUri(avatarInfo.getUri());
    } else if (avatarInfo.getText() != null) {
      setAlpha(avatarInfo.getText());
    }
  }

  /**
   * Pairs an optional image URI with optional fallback text for setAvatar.
   */
  public static class AvatarInfo {
    private Uri uri;

    public AvatarInfo(Uri uri, CharSequence text) {
      this.uri = uri;
      this.text = text;
    }

    public Uri getUri() {
      return uri;
    }

    private CharSequence text;

    public CharSequence getText() {
      return text;
    }
  }
}
