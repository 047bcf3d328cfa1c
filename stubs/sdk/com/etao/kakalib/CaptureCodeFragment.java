// Stand-in for the Kaka scanner library: the scan screen fragment, with a grey placeholder instead of a camera preview, the torch button and an album button.
package com.etao.kakalib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.daogoubao.R;

public class CaptureCodeFragment extends Fragment {

    private static final int REQUEST_ALBUM = 0x4b4b;

    private KakaLibScanController scanController;
    private ImageButton torchButton;

    public void setScanController(KakaLibScanController scanController) {
        this.scanController = scanController;
        if (isResumed()) {
            scanController.restartPreviewModeAndRequestOneFrame();
        }
    }

    public KakaLibScanController getScanController() {
        return scanController;
    }

    /**
     * Delivers a code as if the camera had read it; see KakaLibScanController.decode.
     */
    public boolean decode(String code) {
        return scanController != null && scanController.decode(code);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());

        TextView preview = new TextView(getActivity());
        preview.setBackgroundColor(Color.GRAY);
        preview.setTextColor(Color.WHITE);
        preview.setGravity(Gravity.CENTER);
        preview.setText("扫码预览");
        root.addView(preview, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        torchButton = new ImageButton(getActivity());
        torchButton.setId(R.id.imageButtonScanTorch);
        torchButton.setImageResource(R.drawable.kakalib_scan_flashlight_normal);
        torchButton.setBackgroundColor(Color.TRANSPARENT);
        torchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scanController == null) {
                    return;
                }
                if (scanController.isTorchOn()) {
                    scanController.turnOffTorch();
                } else {
                    scanController.turnOnTorch();
                }
            }
        });

        Button albumButton = new Button(getActivity());
        albumButton.setId(R.id.kakalibImageViewPhotoFromAlbum);
        albumButton.setText("相册");
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_ALBUM);
            }
        });

        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(torchButton);
        buttons.addView(albumButton);
        root.addView(buttons, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scanController != null) {
            scanController.restartPreviewModeAndRequestOneFrame();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (scanController != null) {
            scanController.stopPreview();
            if (scanController.isTorchOn()) {
                scanController.turnOffTorch();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM && resultCode == Activity.RESULT_OK && data != null
                && scanController != null) {
            scanController.decodeFromAlbum(data.getData());
        }
    }

    void showTorchState(boolean on) {
        if (torchButton != null) {
            torchButton.setSelected(on);
        }
    }
}
