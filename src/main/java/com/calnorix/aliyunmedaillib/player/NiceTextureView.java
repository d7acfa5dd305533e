/*
 * A TextureView that sizes itself to a video's aspect ratio within the limits its parent sets.
 * setVideoSize stores the frame size and scale type and asks for a new layout. onMeasure swaps the
 * width and height specs while the view is turned a quarter turn, so the fitting runs on the
 * unrotated frame. setRotation asks for a layout on any change of angle, because the measured size
 * depends on it. Scale types 3 and 4 fit the frame inside two exact specs and then shrink it to
 * three quarters or one half.
 */
package com.calnorix.aliyunmedaillib.player;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

public class NiceTextureView extends TextureView {
    private int videoWidth;
    private int videoHeight;
    private int scaleType;

    public NiceTextureView(Context context) {
        super(context);
    }

    /**
     * 设置视频宽高和缩放类型
     */
    public void setVideoSize(int videoWidth, int videoHeight, int screenScale) {
        // When only the scale type changes and both sizes passed are zero, the stored video size
        // is kept rather than overwritten with zeros.
        if (scaleType != screenScale && videoHeight == 0 && videoWidth == 0) {
            scaleType = screenScale;
            requestLayout();
        } else {
            boolean scaleChanged = scaleType != screenScale;
            scaleType = screenScale;
            // The size is stored and a layout pass requested when the width, the height or the
            // scale type differs from the old values.
            if (scaleChanged || this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
                this.videoWidth = videoWidth;
                this.videoHeight = videoHeight;
                requestLayout();
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float rotation = getRotation();
        // A view turned by 90 or 270 degrees shows its measured width as height, so the specs are
        // swapped before fitting.
        if (rotation == 90f || rotation == 270f) {
            int tempMeasureSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempMeasureSpec;
        }
        // getDefaultSize returns the video size for an UNSPECIFIED spec and the spec size
        // otherwise; these values stand while no video size is known.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && this.videoHeight > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int tempH = 0;
            int tempW = 0;
            if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                width = widthSize;
                height = heightSize;
                // With exact specs, other scale types fill the whole box. For type 3, a 1080x1920
                // box and a 1920x1080 video give height 1080*1080/1920 = 607, then 455 by 810
                // after the three-quarter cut.
                if (scaleType == 3) {
                    // 按视频宽高比适配后缩小到 3/4
                    if (videoWidth * height < width * videoHeight) {
                        width = height * videoWidth / videoHeight;
                    } else if (videoWidth * height > width * videoHeight) {
                        height = width * videoHeight / videoWidth;
                    }
                    height *= 0.75;
                    width *= 0.75;
                } else if (scaleType == 4) {
                    if (videoWidth * height < width * videoHeight) {
                        width = height * videoWidth / videoHeight;
                    } else if (videoWidth * height > width * videoHeight) {
                        height = width * videoHeight / videoWidth;
                    }
                    height *= 0.5;
                    width *= 0.5;
                }
            } else if (widthMode == MeasureSpec.EXACTLY) {
                // With only the width exact, the height follows the ratio, e.g. 1080 wide for
                // 1920x1080 gives 607. If an AT_MOST height is smaller, the width is cut to fit
                // that height instead.
                int tempHight = videoHeight * widthSize / videoWidth;
                if (heightMode != MeasureSpec.AT_MOST || tempHight <= heightSize) {
                    height = tempHight;
                } else {
                    width = videoWidth * heightSize / this.videoHeight;
                }
            } else if (heightMode == MeasureSpec.EXACTLY) {
                int tempWidth = this.videoWidth * heightSize / this.videoHeight;
                if (widthMode != MeasureSpec.AT_MOST || tempWidth <= widthSize) {
                    width = tempWidth;
                } else {
                    height = this.videoHeight * widthSize / this.videoWidth;
                }
            } else {
                // With neither side exact, the video's own size is clamped to each AT_MOST bound
                // in turn, height first; a later width clamp can shrink the height again.
                tempW = videoWidth;
                tempH = videoHeight;
                if (heightMode == MeasureSpec.AT_MOST && tempH > heightSize) {
                    tempW = videoWidth * heightSize / this.videoHeight;
                    tempH = heightSize;
                }
                if (widthMode == MeasureSpec.AT_MOST && tempW > widthSize) {
                    tempH = videoHeight * widthSize / this.videoWidth;
                    tempW = widthSize;
                }
                width = tempW;
                height = tempH;
            }
        }

        setMeasuredDimension(width, height);

    }

    @Override
    public void setRotation(float rotation) {
        // Setting the same angle again does nothing, which avoids a needless layout pass.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

}
