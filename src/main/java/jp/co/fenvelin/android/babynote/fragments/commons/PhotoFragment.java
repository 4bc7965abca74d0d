/*
 * Lets the user fit a picture, given by a content URI, inside a circular or rectangular frame
 * overlay and rotate it in 90° steps. The result is cropped and handed, with its EXIF capture
 * time, to a Listener. onCreateView decodes the image into a gesture-transformable view and stacks
 * the frame view above it. OK hides the frame, captures the photo area's drawing cache, crops it
 * with resizePhotoPosition, then calls the listener and pops the back stack, so setListener must
 * be called before OK is tapped.
 */
package jp.co.fenvelin.android.babynote.fragments.commons;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.databinding.FragmentPhotoBinding;
import jp.co.fenvelin.android.babynote.views.CenterCircleView;
import jp.co.fenvelin.android.babynote.views.CenterRectangleView;
import jp.ogwork.gesturetransformableview.view.GestureTransformableImageView;

public class PhotoFragment extends Fragment {
    private static final int FRAME_CIRCLE_SIZE = 280 + 235;
    private static final int FRAME_LARGE_SIZE = 500 + 365 + 235;

    View centerCircle;
    GestureTransformableImageView photo;
    /**
     * EXIF capture time in epoch milliseconds, or 0 when the tag is absent or cannot be read.
     */
    long photoDate = 0;
    /**
     * Each rotate tap decodes the original again and turns it by (rotateCount + 1) * 90 degrees,
     * so turns never stack resampling. Example: the third tap rotates the source by 270.
     */
    private int rotateCount = 0;
    private Listener listener;
    private FragmentPhotoBinding binding;

    public static PhotoFragment newInstance(Uri uri, boolean isCircle) {
        Bundle args = new Bundle();
        args.putString("URI", uri.toString());
        args.putBoolean("isCircle", isCircle);
        PhotoFragment fragment = new PhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPhotoBinding.inflate(getLayoutInflater());
        try {
            Uri uri = Uri.parse(getArguments().getString("URI"));
            photoDate = fileDate(uri);

            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
            photo = new GestureTransformableImageView(getActivity(), 5);
            photo.setImageBitmap(bitmap);
            binding.photoArea.addView(photo);

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // The overlay view matches the crop shape that resizePhotoPosition later cuts, and
            // both views are sized from the display.
            if (getArguments().getBoolean("isCircle")) //Circle
            {
                centerCircle = new CenterCircleView(getActivity(), size.x, size.y);
            } else { //rectangle
                centerCircle = new CenterRectangleView(getActivity(), size.x, size.y);
            }

            binding.photoArea.addView(centerCircle);

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), R.string.photo_error, Toast.LENGTH_SHORT).show();
            getFragmentManager().popBackStack();
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.cancel.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        binding.rotate.setOnClickListener(v -> {
            try {
                Bitmap src = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.parse(getArguments().getString("URI")));
                Matrix mat = new Matrix();
                // Rotation is around the image centre, and createBitmap with filtering returns a
                // new bitmap.
                mat.setRotate((rotateCount + 1) * 90, src.getWidth() / 2, src.getHeight() / 2);
                Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), mat, true);
                photo.setImageBitmap(dst);
                rotateCount++;
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), R.string.photo_error, Toast.LENGTH_SHORT).show();
            }
        });

        binding.ok.setOnClickListener(v -> {
            // The frame is hidden first so the captured drawing cache shows only the photo as the
            // user placed it.
            centerCircle.setVisibility(View.GONE);

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            binding.photoArea.setDrawingCacheEnabled(true);
            Bitmap photoBitmap = resizePhotoPosition(binding.photoArea.getDrawingCache(), size.x);
            binding.photoArea.setDrawingCacheEnabled(false);

            listener.onComplete(photoBitmap, photoDate);
            getActivity().getSupportFragmentManager().popBackStack();
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Crops the centre of the captured area, using integer math based on its width. Circle: a
     * square of side 4/5 of the width; for 1000x1600 that gives x=100, y=400, w=h=800. Rectangle:
     * a 4:3 box 4/5 of the width wide; for 1000x1600, frameWidth=400 and frameHeight=300, giving
     * x=100, y=500, w=800, h=600.
     */
    private Bitmap resizePhotoPosition(Bitmap bitmap, int dispWidth) {
        int x, y, w, h;
        Bitmap resizedBitmap = null;

        if (getArguments().getBoolean("isCircle")) //Circle
        {
            y = (bitmap.getHeight() / 2) - (bitmap.getWidth() * 2 / 5);
            x = bitmap.getWidth() / 10;
            w = (bitmap.getWidth() * 4 / 5);
            h = (bitmap.getWidth() * 4 / 5);
            resizedBitmap = Bitmap.createBitmap(bitmap, x, y, w, h);
        } else { //四角い枠の場合
            int frameWidth = bitmap.getWidth() * 2 / 5;
            int frameHeight = frameWidth * 3 / 4;

            y = bitmap.getHeight() / 2 - frameHeight;
            x = bitmap.getWidth() / 2 - frameWidth;
            w = 2 * frameWidth;
            h = 2 * frameHeight;

            resizedBitmap = Bitmap.createBitmap(bitmap, x, y, w, h);
        }
        return resizedBitmap;
    }

    /**
     * Parses the EXIF DateTime tag with the pattern yyyy:MM:dd HH:mm:ss in the default time zone.
     * It returns 0 when the tag is missing or when reading or parsing fails.
     */
    public long fileDate(Uri uri) {
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
            ExifInterface ei = new ExifInterface(in);
            if (ei.getAttribute(ExifInterface.TAG_DATETIME) == null)
                return 0;
            return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse(ei.getAttribute(ExifInterface.TAG_DATETIME)).getTime();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Receives the cropped bitmap and the capture time in epoch milliseconds, where 0 means
     * unknown.
     */
    public interface Listener {
        void onComplete(Bitmap bitmap, long photoDate);
    }
}
