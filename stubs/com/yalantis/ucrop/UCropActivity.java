// Stand-in for the UCrop library's crop screen (see UCrop.java): shows the source and the ratio
// choices, then cuts the largest centred area of the chosen ratio and writes it as JPEG to the
// destination. Back cancels; a source or destination that can't be read or written is an error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yalantis.ucrop.model.AspectRatio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCropActivity extends Activity {
    private ArrayList<AspectRatio> mRatios;
    private RadioGroup mRatioGroup;
    private Bitmap mSource;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getParcelableExtra(UCrop.EXTRA_SOURCE))) {
            mSource = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException ignored) {
        }
        // With no ratio options this is null and onCreate throws at mRatios.size(), unlike UCrop,
        // which then offers its own ratio choices.
        mRatios = (ArrayList<AspectRatio>) getIntent().getSerializableExtra(UCrop.EXTRA_RATIOS);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(mSource);
        root.addView(preview, new LinearLayout.LayoutParams(-1, 0, 1));
        mRatioGroup = new RadioGroup(this);
        mRatioGroup.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < mRatios.size(); i++) {
            RadioButton option = new RadioButton(this);
            option.setId(i + 1);
            option.setText(mRatios.get(i).title);
            mRatioGroup.addView(option);
        }
        mRatioGroup.check(getIntent().getIntExtra(UCrop.EXTRA_SELECTED_RATIO, 0) + 1);
        root.addView(mRatioGroup);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        root.addView(crop);
        setContentView(root);
    }

    /**
     * The area is fixed and centred, unlike UCrop, where the user moves and scales the frame:
     * 4000×3000 at 1:1 gives 3000×3000 from x 500, y 0.
     */
    void crop() {
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT);
        try {
            if (mSource == null) throw new IOException("The source image could not be read");
            AspectRatio ratio = mRatios.get(mRatioGroup.getCheckedRadioButtonId() - 1);
            int width = mSource.getWidth();
            int height = Math.round(width * ratio.y / ratio.x);
            if (height > mSource.getHeight()) {
                height = mSource.getHeight();
                width = Math.round(height * ratio.x / ratio.y);
            }
            Bitmap cropped = Bitmap.createBitmap(mSource, (mSource.getWidth() - width) / 2,
                    (mSource.getHeight() - height) / 2, width, height);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        } catch (IOException | RuntimeException exception) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, exception));
        }
        finish();
    }
}
