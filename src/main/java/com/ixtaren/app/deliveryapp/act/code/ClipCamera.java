package com.ixtaren.app.deliveryapp.act.code;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍照取景: the preview of the device's camera. A shot is saved as a PNG at the given path and shown in PreView.
 */
public class ClipCamera extends SurfaceView implements SurfaceHolder.Callback, Camera.AutoFocusCallback {

    public interface IAutoFocus {
        void autoFocus();
    }

    private Camera camera;
    private IAutoFocus mIAutoFocus;

    public ClipCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setIAutoFocus(IAutoFocus iAutoFocus) {
        mIAutoFocus = iAutoFocus;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null) {
            camera.startPreview();
            if (mIAutoFocus != null) {
                mIAutoFocus.autoFocus();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** 对焦 */
    public void setAutoFocus() {
        if (camera != null) {
            camera.autoFocus(this);
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mIAutoFocus != null) {
            mIAutoFocus.autoFocus();
        }
        return true;
    }

    /** 拍照, 保存到path后预览 */
    public void takePicture(final String path) {
        if (camera == null) {
            Toast.makeText(getContext(), "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                File file = new File(path);
                file.getParentFile().mkdirs();
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "保存照片失败", Toast.LENGTH_SHORT).show();
                    camera.startPreview();
                    return;
                }
                Intent intent = new Intent(getContext(), PreView.class);
                intent.putExtras(((Activity) getContext()).getIntent());
                intent.putExtra("pathUrlCode", path);
                getContext().startActivity(intent);
                ((Activity) getContext()).finish();
            }
        });
    }
}
