/*
 * Lets the user place and rotate a photo under a fixed circular or rectangular frame, then returns
 * the framed crop. newInstance stores the photo URI and frame shape as arguments. onCreateView
 * reads the EXIF date, loads the bitmap into a gesture-transformable image view and overlays the
 * frame view. On OK, the overlay is hidden and the photo area's drawing cache is cropped to the
 * frame; the crop and date go to the Listener before the fragment pops itself off the back stack.
 */
package jp.lornelio.dekitayo.fragments;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.CenterCircleView;
import jp.co.fenvelin.android.babynote.views.CenterRectangleView;
import jp.ogwork.gesturetransformableview.view.GestureTransformableImageView;

public class PhotoFragment extends Fragment {
  private static final int FRAME_CIRCLE_SIZE = 515;
  private static final int FRAME_LARGE_SIZE = 1100;
  /**
   * Holds the EXIF capture time in milliseconds, or 0 when none was read.
   */
  long photoDate;
  private View rootView;
  @BindView(R.id.photoArea)
  FrameLayout photoArea;
  GestureTransformableImageView photo;
  View centerCircle;
  /**
   * Counts the rotations applied. Each rotation re-reads the original bitmap and turns it by 90
   * degrees times (rotateCount + 1).
   */
  private int rotateCount;
  private Listener listener;

  /**
   * photo must not be null, because toString is called on it. isCircle chooses both the overlay
   * view and the crop shape.
   */
  public static PhotoFragment newInstance(Uri photo, boolean isCircle) {
    Bundle arguments = new Bundle();
    arguments.putString("URI", photo.toString());
    arguments.putBoolean("isCircle", isCircle);
    PhotoFragment fragment = new PhotoFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  public PhotoFragment() {
    photoDate = 0;
    rotateCount = 0;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.d_fragment_photo, container, false);
    ButterKnife.bind(this, rootView);

    try {
      // Arguments are read here, so the fragment must come from newInstance or have equivalent
      // arguments set.
      Uri uri = Uri.parse(getArguments().getString("URI"));
      photoDate = fileDate(uri);
      Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
      photo = new GestureTransformableImageView(getActivity(), 5);
      photo.setImageBitmap(bitmap);
      photoArea.addView(photo);

      Display display = getActivity().getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);

      // Both frame views receive the screen size in pixels.
      if (getArguments().getBoolean("isCircle")) {
        centerCircle = new CenterCircleView(getActivity(), size.x, size.y);
      } else {
        centerCircle = new CenterRectangleView(getActivity(), size.x, size.y);
      }
      photoArea.addView(centerCircle);
    } catch (IOException e) {
      e.printStackTrace();
      Toast.makeText(getActivity(), R.string.d_dekitayo_detail_photo_error, Toast.LENGTH_SHORT).show();
      // After a load failure the fragment pops itself but still returns rootView; in that case
      // photo and centerCircle stay null.
      getFragmentManager().popBackStack();
    }

    return rootView;
  }

  @OnClick(R.id.cancel)
  public void clickCancel() {
    getFragmentManager().popBackStack();
  }

  @OnClick(R.id.rotate)
  public void clickRotate() {
    try {
      Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.parse(getArguments().getString("URI")));
      Matrix matrix = new Matrix();
      // The angle is computed from the freshly loaded original, so rotations never stack on a copy
      // that was already rotated. For example, the third tap has rotateCount 2 and rotates by 270
      // degrees.
      matrix.setRotate(90 * (rotateCount + 1), bitmap.getWidth() / 2, bitmap.getHeight() / 2);
      photo.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
      rotateCount++;
    } catch (IOException e) {
      e.printStackTrace();
      Toast.makeText(getActivity(), R.string.d_dekitayo_detail_photo_error, Toast.LENGTH_SHORT).show();
    }
  }

  @OnClick(R.id.ok)
  public void clickOk() {
    // The frame overlay is hidden before capture so it does not appear in the cropped bitmap.
    centerCircle.setVisibility(View.GONE);
    Display display = getActivity().getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    photoArea.setDrawingCacheEnabled(true);
    Bitmap bitmap = resizePhotoPosition(photoArea.getDrawingCache(), size.x);
    photoArea.setDrawingCacheEnabled(false);
    // setListener must have been called before OK; otherwise this line throws
    // NullPointerException.
    listener.onComplete(bitmap, photoDate);
    getFragmentManager().popBackStack();
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  // Crops the part of the rendered area that lies inside the centered frame.
  private Bitmap resizePhotoPosition(Bitmap bitmap, int screenWidth) {
    // Circle: take a 1000x1600 capture. The crop starts at x=100, y=800-400=400 and is an 800x800
    // square. Rectangle: width=400 and height=300, so the crop starts at x=500-400=100,
    // y=800-300=500 and is 800x600 (4:3), centred on the capture.
    if (getArguments().getBoolean("isCircle")) {
      return Bitmap.createBitmap(
          bitmap,
          bitmap.getWidth() / 10,
          (bitmap.getHeight() / 2) - bitmap.getWidth() * 2 / 5,
          bitmap.getWidth() * 4 / 5,
          bitmap.getWidth() * 4 / 5
      );
    } else {
      final int width = bitmap.getWidth() * 2 / 5;
      final int height = width * 3 / 4;
      return Bitmap.createBitmap(
          bitmap,
          (bitmap.getWidth() / 2) - width,
          (bitmap.getHeight() / 2) - height,
          width * 2,
          height * 2
      );
    }
  }

  // Returns the EXIF capture time in milliseconds, or 0 when it is unavailable.
  public long fileDate(Uri fileUri) {
    long createDate = 0;

    // Below API level N the method skips reading and returns 0.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
      try (InputStream exifStream = getActivity().getContentResolver().openInputStream(fileUri)) {
        ExifInterface exifReader = new ExifInterface(exifStream);
        // A photo without a DateTime tag yields 0.
        if (exifReader.getAttribute(ExifInterface.TAG_DATETIME) == null) {
          return createDate;
        }

        // The pattern matches the EXIF DateTime layout and is parsed in the device's default time
        // zone. IO and parse errors leave the result at 0.
        DateFormat df = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        createDate = df.parse(exifReader.getAttribute(ExifInterface.TAG_DATETIME)).getTime();
      } catch (IOException e) {
        e.printStackTrace();
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    return createDate;
  }

  /**
   * Receives the cropped bitmap and the photo's EXIF time, or 0 when there is none.
   */
  public interface Listener {
    void onComplete(Bitmap bitmap, long photoDate);
  }
}
