/*
 * Shows a static about screen whose layout is set by the xUtils ContentView annotation, with the
 * view fields injected before onCreate's body runs. It rounds the corners of one image and closes
 * when the back icon is tapped.
 */
package com.bridenex.hoursreading.common.person;

import android.graphics.Outline;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.ic_back)
    ImageView icBack;
    @ViewInject(R.id.imageView)
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //为imageView设置圆角视图轮廓
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is taken from the view's current width and height each time it is
                // asked for, so it follows the laid-out size, and the corner radius is 30 pixels.
                outline.setRoundRect(0, 0, view.getWidth(),
                        view.getHeight(), 30);
            }
        });
        // Without clipping, the outline would only shape the shadow and the image's square corners
        // would still be drawn.
        imageView.setClipToOutline(true);
    }

    @Event(R.id.ic_back)
    private void onViewClicked(View view) {
        finish();
    }
}
