/*
 * Plays one video in a VideoView, taken from the "videoUrl" extra, with an image button that
 * starts and pauses playback by flipping its own selected state.
 */
package com.ralrilor.app.feed.sdk.view.contentview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.ralrilor.app.feed.sdk.R;

public class NewsDetailVideoActivity extends AppCompatActivity {

    private ImageView mIvVideoStart;
    VideoView mVideo;
    private RecyclerView mRecycle;
    private String videoUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail_video);
        mIvVideoStart = findViewById(R.id.iv_video_start);
        // Starting unselected means the first tap selects the button and plays.
        mIvVideoStart.setSelected(false);
        mVideo = findViewById(R.id.video_new_details);
        mRecycle = findViewById(R.id.recycler_recommend);
        Intent intent = getIntent();
        // Without the extra, videoUrl stays null and no URI is set on the VideoView.
        if (intent.hasExtra("videoUrl")) {
            videoUrl = intent.getStringExtra("videoUrl");
        }
        if (videoUrl != null) {
            mVideo.setVideoURI(Uri.parse(videoUrl));
        }

        mIvVideoStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state is the play flag: a tap that selects starts the video, and
                // the next tap deselects and pauses it.
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    mVideo.start();
                } else {
                    mVideo.pause();
                }
            }
        });
    }
}
