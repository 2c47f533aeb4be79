/*
 * Shows one remote image full-screen, with touch and button zoom. showImage passes the image path
 * in the intent. onCreate wires one ImageZoomState into the touch listener, the zoom view and the
 * zoom buttons. onResume downloads the file through LoadRpcFilePack under a progress dialog and
 * hands the decoded Bitmap to the view. A failed download or a cancelled dialog finishes the
 * activity.
 */
package com.melvavex.hiicard.client.actapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ZoomControls;

import com.melvavex.R;
import com.melvavex.android.loader.LoadRpcFilePack;
import com.melvavex.android.view.image.ImageZoomState;
import com.melvavex.android.view.image.ImageZoomView;
import com.melvavex.android.view.image.SimpleImageZoomListener;
import com.melvavex.android.widget.informer.DialogInformer;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logicimp.server.IRpcInvoker;
import com.melvavex.hiutils.informer.IInformer;
import com.melvavex.hiutils.task.reaction.Reaction;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.handy.ICommand;

import java.io.File;

public class BaseImageViewZoomActivity extends Activity {

    public static final String EXTRA_KEY_IMAGE_URL = "image.path";
    private ZoomControls zoomCtrl;
    private ImageZoomState zoomState;
    private ImageZoomView zoomView;
    private SimpleImageZoomListener zoomListener;

    private DialogInformer mInformer;

    private LoadRpcFilePack mFileLoader;

    private String mImagePath;

    private Bitmap bitmap;

    public static void showImage(Context caller, String imagePath){
        // Starts whichever activity class getVisMapping maps for image zoom, passing imagePath
        // under EXTRA_KEY_IMAGE_URL.
        Intent intent = new Intent(caller, BaseClientApp.getVisMapping().getImageViewZoomActivity());
        intent.putExtra(EXTRA_KEY_IMAGE_URL, imagePath);
        caller.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_zoom_layout);

        this.mImagePath = getIntent().getStringExtra(EXTRA_KEY_IMAGE_URL);

        ICommand cancelCmd = new ICommand() {
            @Override
            public void execute() {
                // Cancelling the download dialog closes the page.
                BaseImageViewZoomActivity.this.finish();
            }
        };
        this.mInformer = new DialogInformer(this, R.string.downloading, R.string.please_wait, cancelCmd);

        // One state object is shared: the touch listener and the zoom buttons change it, and the
        // view observes it.
        zoomState = new ImageZoomState();

        zoomListener = new SimpleImageZoomListener();
        zoomListener.setZoomState(zoomState);

        zoomCtrl = (ZoomControls) findViewById(R.id.zoomCtrl);
        setImageController();

        zoomView = (ImageZoomView)findViewById(R.id.zoomView);
        zoomView.setImageZoomState(zoomState);
        zoomView.setOnTouchListener(zoomListener);
        zoomView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setFullScreen();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        IRpcInvoker rpcInvoker = BaseClientApp.getClient().getRpcInvoker();
        File folder = BaseClientApp.getFileManager().getPath(FileType.Image);
        // A new loader is built on every resume, so returning to the page fetches the image again
        // into the Image folder.
        this.mFileLoader = new LoadRpcFilePack(rpcInvoker, folder){
            @Override
            protected String fetchRemotePath() {
                return BaseImageViewZoomActivity.this.mImagePath;
            }

            @Override
            protected void onFileLoadStart() {
                super.onFileLoadStart();
            }

            @Override
            protected void onFileLoadFinish() {
            }

            @Override
            protected void onFileLoadSuccess(File data) {
                // The previous bitmap is recycled before the new one is decoded, so at most one
                // decoded image is held.
                cleanImage();
                bitmap = BitmapFactory.decodeFile(data.getAbsolutePath());
                zoomView.setImage(bitmap);
            }

            @Override
            protected void onFileLoadFail(File data, Object error) {
                // On failure the page closes rather than show an empty view.
                BaseImageViewZoomActivity.this.finish();
            }
        };
        // The reaction supplies mInformer, so the downloading dialog is shown while the file
        // loads.
        this.mFileLoader.addReaction(new Reaction<File>(){
            @Override
            public IInformer getInformer() {
                return BaseImageViewZoomActivity.this.mInformer;
            }
        });
        this.mFileLoader.present();
    }

    @Override
    protected void onDestroy() {
        // Frees the decoded bitmap's pixel memory when the page is destroyed.
        cleanImage();
        super.onDestroy();
    }

    private void cleanImage(){
        if (this.bitmap != null){
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    private void setImageController(){
        zoomCtrl.setOnZoomInClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each press changes the zoom by 0.25, for example 1.0 becomes 1.25, and
                // notifyObservers makes the view redraw.
                float z = zoomState.getmZoom() + 0.25f;
                zoomState.setmZoom(z);
                zoomState.notifyObservers();
            }
        });

        zoomCtrl.setOnZoomOutClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                float z = zoomState.getmZoom() - 0.25f;
                zoomState.setmZoom(z);
                zoomState.notifyObservers();
            }
        });
    }

    private void setFullScreen(){
        if(zoomCtrl != null){
            // Toggles the zoom buttons on each tap; buttons in the INVISIBLE state are left
            // unchanged.
            if(zoomCtrl.getVisibility() == View.VISIBLE){
                zoomCtrl.hide();
            }
            else if(zoomCtrl.getVisibility() == View.GONE){
                zoomCtrl.show();
            }
        }
    }
}
