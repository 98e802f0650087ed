/*
 * Shows the front view of a female body for a symptom checker and turns a tap on a body part into
 * a symptom request. A hotspot image paints each part in its own solid color. onTouch reads the
 * color under the finger through getHotspotColor and matches it against a fixed list. It then
 * swaps the visible image to a highlighted version, stores the chosen id and title in static
 * SCUtility fields and starts SCSymptomChoiceActivity. onClick switches among the body, skin,
 * blood and bone frames, with four flags recording which is shown, and the rotate button replaces
 * this fragment with SCFemaleBackFragment.
 */
package co.rx71.health.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.SCSymptomChoiceActivity;
import co.rx71.health.utility.ColorTool;
import co.rx71.health.utility.SCUtility;

public class SCFemaleFontFragment extends  Fragment  implements View.OnClickListener, View.OnTouchListener {

    private View rootView;

    private ImageButton imgBtnbodyPart;
    private ImageButton imgBtnRotate;
    private FrameLayout frame_female_font;
    private ImageView image_female_font;
    private FrameLayout frame_female_skin;

    private FrameLayout frame_female_blood;
    private FrameLayout frame_female_bone;
    private ImageButton imgBtnscin;
    private ImageButton imgBtnBlood;
    private ImageButton imgBtnBones;
    private FragmentManager fm;
    private Fragment fragment;
    private ImageView imgSkin;
    private ImageView imgBone;
    private ImageView imgBlood;
    private ImageView female_font_image_color_areas;
    /**
     * After any of the four frame-switching onClick branches runs, exactly one of these flags is
     * true, matching the visible frame. The blood, skin and bone branches read their own flag to
     * refuse reselecting the layer already shown.
     */
    private boolean isAvator = true;
    private boolean isBlood = false;
    private boolean isSkin = false;
    private boolean isBone = false;

    /**
     * Static, so every instance shares it, and it holds the activity of whichever instance last
     * ran onCreateView; showToast and the unmatched-touch toast in onTouch both use it.
     */
    static Context context = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.sc_femalefont_fragment, container, false);
        context = getActivity();
        initUi(rootView);
        return rootView;
    }

    /**
     * Looks up each view in the given root and registers this fragment as click listener on the
     * two navigation buttons, the three layer buttons and the three layer images, and as touch
     * listener on the front body image. The four frames are kept only for visibility changes.
     * Calling it again, as onPause does, re-reads the same views from rootView and re-attaches the
     * same listeners.
     */
    private void initUi(View rootView) {

        image_female_font = (ImageView) rootView.findViewById(R.id.image_female_font);
        image_female_font.setOnTouchListener(this);

        frame_female_font = (FrameLayout) rootView.findViewById(R.id.frame_female_font);
        frame_female_skin = (FrameLayout) rootView.findViewById(R.id.frame_female_skin);
        frame_female_bone = (FrameLayout) rootView.findViewById(R.id.frame_female_bone);
        frame_female_blood = (FrameLayout) rootView.findViewById(R.id.frame_female_blood);

        imgBtnbodyPart = (ImageButton) rootView.findViewById(R.id.imgBtnbodyPart);
        imgBtnbodyPart.setOnClickListener(this);

        imgBtnRotate = (ImageButton) rootView.findViewById(R.id.imgBtnRotate);
        imgBtnRotate.setOnClickListener(this);

        imgBtnscin = (ImageButton) rootView.findViewById(R.id.imgBtnscin);
        imgBtnscin.setOnClickListener(this);

        imgBtnBlood = (ImageButton) rootView.findViewById(R.id.imgBtnBlood);
        imgBtnBlood.setOnClickListener(this);

        imgBtnBones = (ImageButton) rootView.findViewById(R.id.imgBtnBones);
        imgBtnBones.setOnClickListener(this);

        imgSkin = (ImageView) rootView.findViewById(R.id.imgSkin);
        imgSkin.setOnClickListener(this);

        imgBone = (ImageView) rootView.findViewById(R.id.imgBone);
        imgBone.setOnClickListener(this);

        imgBlood = (ImageView) rootView.findViewById(R.id.imgBlood);
        imgBlood.setOnClickListener(this);
    }

    /**
     * Dispatches on view id. The four frame cases change which frame is visible and which of the
     * rotate or body buttons shows. Rotate swaps fragments, and the three layer images each pick a
     * fixed request id and open the symptom list.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Among the onClick cases, only this one shows the rotate button again and each layer
            // case hides it, so rotating to the back view is reached from the front body frame. It
            // has no already-selected check, so it can run while the front frame is already shown.
            case R.id.imgBtnbodyPart:

                frame_female_blood.setVisibility(View.GONE);
                frame_female_bone.setVisibility(View.GONE);
                frame_female_skin.setVisibility(View.GONE);
                frame_female_font.setVisibility(View.VISIBLE);

                imgBtnRotate.setVisibility(View.VISIBLE);
                imgBtnbodyPart.setVisibility(View.GONE);
                isAvator = true;
                isBlood = false;
                isSkin = false;
                isBone = false;
                break;

            case R.id.imgBtnRotate:
                // Replaces whatever fragment sits in the activity's fragmentContainer with a new
                // back-view fragment. The commit runs asynchronously, and no flags or image state
                // are passed to the new fragment.
                fm = getActivity().getSupportFragmentManager();
                fragment = new SCFemaleBackFragment();
                fm.beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
                break;

            //Button-Blood
            case R.id.imgBtnBlood:

                // Example: with skin shown (isSkin true), a blood tap hides skin, shows the blood
                // frame, swaps rotate for the body button and moves the single true flag to
                // isBlood; a second blood tap only shows the toast.
                if(!isBlood) {
                    frame_female_blood.setVisibility(View.VISIBLE);
                    frame_female_font.setVisibility(View.GONE);
                    frame_female_bone.setVisibility(View.GONE);
                    frame_female_skin.setVisibility(View.GONE);
                    imgBtnRotate.setVisibility(View.GONE);
                    imgBtnbodyPart.setVisibility(View.VISIBLE);
                    isSkin = false;
                    isAvator = false;
                    isBlood = true;
                    isBone = false;
                }else{
                    showToast("Already selected");
                }
                break;

            //Button-Skin
            case R.id.imgBtnscin:
                // Skin layer: the same steps as the blood case, leaving isSkin as the only true
                // flag.
                if(!isSkin) {
                    frame_female_font.setVisibility(View.GONE);
                    frame_female_skin.setVisibility(View.VISIBLE);
                    frame_female_blood.setVisibility(View.GONE);
                    frame_female_bone.setVisibility(View.GONE);
                    imgBtnRotate.setVisibility(View.GONE);
                    imgBtnbodyPart.setVisibility(View.VISIBLE);
                    isSkin = true;
                    isAvator = false;
                    isBlood = false;
                    isBone = false;
                }else{
                    showToast("Already selected");
                }
                break;

            //Button-Bone
            case R.id.imgBtnBones:
                // Bone layer: the same steps again, leaving isBone as the only true flag.
                if(!isBone){
                    frame_female_blood.setVisibility(View.GONE);
                    frame_female_font.setVisibility(View.GONE);
                    frame_female_bone.setVisibility(View.VISIBLE);
                    frame_female_skin.setVisibility(View.GONE);
                    imgBtnRotate.setVisibility(View.GONE);
                    imgBtnbodyPart.setVisibility(View.VISIBLE);
                    isBone = true;
                    isAvator = false;
                    isBlood = false;
                    isSkin = false;
                }else{
                    showToast("Already selected");
                }
                break;

            // Each layer image writes the request id and a localized title into the static
            // SCUtility fields before starting SCSymptomChoiceActivity. Both values are already
            // set when the launch is requested and stay set until another selection overwrites
            // them.
            case R.id.imgSkin:

                SCUtility.symptomRequestId = "19";
                SCUtility.symptomTitle = getActivity().getResources().getString(R.string.skin_symptoms);
                // The event label is built from the literal 19 rather than from
                // SCUtility.symptomRequestId, so the two must be changed together.
                RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart",
                        "Selected(" + 19 + ")", "Selected(" + 19 + ")");
                Intent intent = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.imgBone:

                SCUtility.symptomRequestId = "21";
                SCUtility.symptomTitle = getActivity().getResources().getString(R.string.bone_symptoms);
                RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart",
                        "Selected Bone(" + SCUtility.symptomRequestId + ")", "Selected Bone(" + SCUtility.symptomRequestId + ")");

                getActivity().startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                break;

            case R.id.imgBlood:

                SCUtility.symptomRequestId = "20";
                SCUtility.symptomTitle = getActivity().getResources().getString(R.string.blood_symptoms);
                RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart",
                        "Selected Blood(" + SCUtility.symptomRequestId + ")", "Selected Blood(" + SCUtility.symptomRequestId + ")");

                getActivity().startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                break;
        }
    }


    /**
     * Re-runs initUi on the existing rootView when the fragment pauses, so every view field is
     * reassigned and its listener re-attached. The visible frame, the four flags and the image tag
     * are left as they were.
     */
    @Override
    public void onPause() {
        super.onPause();
        initUi(rootView);
    }

    /**
     * Uses the static context set in onCreateView rather than calling getActivity() at the time of
     * the toast.
     */
    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The front image's tag is the only state kept between events: it holds the resource id
     * currently drawn, and null means the plain body image. A down event is consumed so the view
     * keeps getting the gesture, the up event picks the part, and any other action reports false
     * without touching the image.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        // Coordinates are relative to image_female_font and truncated to whole pixels, then used
        // unchanged as pixel coordinates in the hotspot image.
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();

        if(image_female_font != null) {
            // Get the image's current tag value. We'll use the tag to store the image's state.
            // Before we use the tag value make sure it's not null, which will be the case
            // the first time the image is tapped.
            Integer tag = ((Integer) image_female_font.getTag());
            int tagValue = (tag == null) ? R.mipmap.female_font : tag;

            // Stays true for down and up; only the default branch clears it.
            boolean eventConsumed = true;

            // Set the ID for new view of ImageView that we will show
            int newImageResId = R.mipmap.female_font;

            switch (action) {

                // With the plain image shown, newImageResId keeps female_font and the check below
                // redraws that same image and sets the tag, so the first touch turns a null tag
                // into female_font.
                case MotionEvent.ACTION_DOWN:
                    // Keep a highlighted part shown until the touch is released
                    if (tagValue != R.mipmap.female_font) {
                        newImageResId = -1;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Reads the pixel under the finger from the hotspot image. The chain below
                    // compares it with each part's color through closeMatch with tolerance 25, and
                    // the first match wins, so colors are tried strictly in the listed order.
                    int touchColor = getHotspotColor(R.id.female_font_image_color_areas, eventX, eventY);
                    ColorTool ct = new ColorTool();
                    // *********************************************************************** Head, Black, #000000
                    if (ct.closeMatch(Color.BLACK, touchColor, 25)) {
                        // Each matching branch sets the highlighted image, the subtitle, the
                        // request id and a localized title in the static SCUtility fields, logs an
                        // analytics event and starts SCSymptomChoiceActivity. The activity starts
                        // on every matching release, including a repeat tap on the part already
                        // shown.
                        newImageResId = R.mipmap.female_font_head;
                        SCUtility.SHOW_SUB_TITLE_TEXT = "Head";

                        SCUtility.symptomRequestId = "1";
                        SCUtility.symptomTitle = getActivity().getResources().getString(R.string.head_symptoms);
                        RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Font", "Selected Head(1)", "Selected Head(1)");
                        getActivity().startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                    }
                    // *********************************************************************** Neck, Blue, #0000FF
                    else if (ct.closeMatch(Color.BLUE, touchColor, 25)) {
                        newImageResId = R.mipmap.female_font_neck;
                        SCUtility.SHOW_SUB_TITLE_TEXT = "Neck";

                        SCUtility.symptomRequestId = "2";
                        SCUtility.symptomTitle = getActivity().getResources().getString(R.string.throat_symptoms);
                        RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Font", "Selected Neck(2)", "Selected Neck(2)");
                        // Fragment.startActivity and getActivity().startActivity both launch
                        // through the host activity; with no request code involved, either form
                        // gives the same result.
                        startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                    }
                    // *********************************************************************** Solder, Color Hex #8BF6FF, 139/246/255
                    else if (ct.closeMatch(Color.parseColor("#8BF6FF"), touchColor, 25)) {
                        newImageResId = R.mipmap.female_font_solder;
                        SCUtility.SHOW_SUB_TITLE_TEXT = "Shoulder";

                        SCUtility.symptomRequestId = "5";
                        SCUtility.symptomTitle = getActivity().getResources().getString(R.string.shoulder_symptoms);
                        RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Font", "Selected Shoulder(5)", "Selected Shoulder(5)");

                        getActivity().startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                    }
                    // *********************************************************************** Gray, Chest, #444444
                    else if (ct.closeMatch(Color.DKGRAY, touchColor, 25)) {
                        newImageResId = R.mipmap.female_font_chest;
                        SCUtility.symptomRequestId = "4";
                        SCUtility.SHOW_SUB_TITLE_TEXT = "Chest";
                        SCUtility.symptomTitle = getActivity().getResources().getString(R.string.chest_symptoms);
                        RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Font", "Selected Chest(4)", "Selected Chest(4)");

                        startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                    }
                    // *********************************************************************** Leg, Light Gray, #CCCCCC
                    else if (ct.closeMatch(Color.LTGRAY, touchColor, 25)) {
                        newImageResId = R.mipmap.female_font_leg;
                        SCUtility.SHOW_SUB_TITLE_TEXT = "Leg";

                        SCUtility.symptomRequestId = "14";
                        SCUtility.symptomTitle = getActivity().getResources().getString(R.string.leg_symptoms);
                        RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Font", "Selected Leg(14)", "Selected Leg(14)");

                        startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                    }
                    // *********************************************************************** Uper Belly, Color Hex #9B9B9B, 155/155/155
                    else if (ct.closeMatch(Color.parseColor("#9B9B9B"), touchColor, 25)) {
                        SCUtility.symptomRequestId = "8";
                        newImageResId = R.mipmap.female_font_uper_belly;

                        SCUtility.SHOW_SUB_TITLE_TEXT = "Uper Belly";
                        SCUtility.symptomTitle = getActivity().getResources().getString(R.string.stomach_symptoms);
                        RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Font", "Selected Uper Belly(8)", "Selected Upper Belly(8)");
                        startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                    }
                    // *********************************************************************** Lower Belly, Color Hex #4E2099, 78/32/153
                    else if (ct.closeMatch(Color.parseColor("#4E2099"), touchColor, 25)) {
                        SCUtility.symptomRequestId = "10";
                        newImageResId = R.mipmap.female_font_lower_belly;

                        SCUtility.SHOW_SUB_TITLE_TEXT = "Lower Belly";
                        SCUtility.symptomTitle = getActivity().getResources().getString(R.string.floor_stomach_symptoms);
                        RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Font", "Selected Lower Belly(10)", "Selected Lower Belly(10)");
                        startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                    }
                    // *********************************************************************** Finger, Color Hex #CE00FA, 206/0/250
                    else if (ct.closeMatch(Color.parseColor("#CE00FA"), touchColor, 25)) {
                        newImageResId = R.mipmap.female_font_finger;
                        SCUtility.SHOW_SUB_TITLE_TEXT = "Finger";

                        SCUtility.symptomTitle = getActivity().getResources().getString(R.string.hand_symptoms);
                        SCUtility.symptomRequestId = "7";

                        RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Font", "Selected Finger(7)", "Selected Finger(7)");
                        startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                    }
                    // *********************************************************************** Hand, White, #FFFFFF
                    else if (ct.closeMatch(Color.WHITE, touchColor, 25)) {
                        newImageResId = R.mipmap.female_font_hand;
                        SCUtility.SHOW_SUB_TITLE_TEXT = "Hand";
                        SCUtility.symptomRequestId = "6";
                        SCUtility.symptomTitle = getActivity().getResources().getString(R.string.arms_symptoms);
                        RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Font", "Selected Hand(6)", "Selected Hand(6)");
                        getActivity().startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                    }
                    // *********************************************************************** Hip, Color Hex #DB0000, 219/0/0
                    else if (ct.closeMatch(Color.parseColor("#DB0000"), touchColor, 25)) {
                        newImageResId = R.mipmap.female_font_heap;
                        SCUtility.SHOW_SUB_TITLE_TEXT = "Hip";

                        SCUtility.symptomRequestId = "13";
                        SCUtility.symptomTitle = getActivity().getResources().getString(R.string.hip_symptoms);
                        RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Font", "Selected Hip(13)", "Selected Hip(13)");

                        startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                    }
                    // *********************************************************************** Penis, Color Hex #90ff3c, 144/255/60
                    else if (ct.closeMatch(Color.parseColor("#90ff3c"), touchColor, 25)) {
                        newImageResId = R.mipmap.female_font_penis;
                        SCUtility.SHOW_SUB_TITLE_TEXT = "Penice";

                        SCUtility.symptomRequestId = "12";
                        SCUtility.symptomTitle = getActivity().getResources().getString(R.string.yaunanga_symptoms);
                        RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Font", "Selected Penis(12)", "Selected Penis(12)");
                        startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                    }
                    // *********************************************************************** Foot, Color Hex #FCF63A, 252/246/58
                    else if (ct.closeMatch(Color.parseColor("#FCF63A"), touchColor, 25)) {
                        newImageResId = R.mipmap.female_font_foot;
                        SCUtility.SHOW_SUB_TITLE_TEXT = "Foot";

                        SCUtility.symptomRequestId = "15";
                        SCUtility.symptomTitle = getActivity().getResources().getString(R.string.feet_symptoms);
                        RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Font", "Selected Foot(15)", "Selected Foot(15)");
                        startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                    }
                    else {
                        Toast.makeText(context, "Please select a body part", Toast.LENGTH_SHORT).show();
                        newImageResId = R.mipmap.female_font;
                    }

                    // Tapping the part that is already shown returns to the plain body image
                    if (tagValue == newImageResId) {
                        // Example: head highlighted (tag female_font_head), user taps head again.
                        // newImageResId equals tagValue, so it becomes female_font and the plain
                        // image returns, although SCSymptomChoiceActivity was already started
                        // above.
                        newImageResId = R.mipmap.female_font;
                    }
                    break;

                default:
                    // Move, cancel and other actions land here; -1 blocks the redraw below.
                    newImageResId = -1;
                    eventConsumed = false;
                    break;
            }
            // Resource ids are positive, so -1 skips both the redraw and the tag update, and the
            // tag keeps naming the image actually drawn.
            if (eventConsumed && newImageResId > 0) {
                // Show the new image and remember it in the tag
                image_female_font.setImageResource(newImageResId);
                image_female_font.setTag(newImageResId);
            }
            return eventConsumed;
        }
        return false;
    }

    /**
     * Reads the color of the hotspot image at (x, y), where a solid color marks each body part.
     * The coordinates come from the touch on image_female_font, so both views must have the same
     * size and position for a pixel to line up with the part drawn under the finger. A point
     * outside the hotspot bitmap reads its nearest edge pixel. Returns 0 when the view is not
     * found or no bitmap is made.
     */
    public int getHotspotColor(int hotspotId, int x, int y)
    {
        ImageView img = (ImageView) rootView.findViewById(hotspotId);
        if (img == null) {
            return 0;
        } else {
            // With the drawing cache on, getDrawingCache renders the view as laid out into a
            // bitmap the size of the view. Its pixels therefore line up with view coordinates
            // rather than with the source drawable's own pixel size.
            img.setDrawingCacheEnabled(true);
            Bitmap hotspots = Bitmap.createBitmap(img.getDrawingCache());
            if (hotspots == null) {
                Log.e("ImageAreasActivity", "Hot spot bitmap was not created");
                return 0;
            } else {
                // Turning the cache off again after the bitmap is taken means each call renders
                // the view afresh.
                img.setDrawingCacheEnabled(false);
                // Example: in a 300x500 hotspot bitmap, a touch at (320, -4) is clamped to (299,
                // 0).
                return hotspots.getPixel(Math.max(0, Math.min(x, hotspots.getWidth() - 1)),
                        Math.max(0, Math.min(y, hotspots.getHeight() - 1)));
            }
        }
    }
}
