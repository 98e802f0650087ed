/*
 * Shows the back view of a male body figure and turns taps on it into a symptom-checker selection.
 * A touch on the figure is resolved by reading the pixel colour at the same point of a separate
 * hotspot image and matching it against a fixed list of colour keys. A match highlights that body
 * part, stores its request id and title in static SCUtility fields, logs an analytics event and
 * opens SCSymptomChoiceActivity. Buttons switch between the figure and the skin, blood and bone
 * layers, kept in step by four boolean flags, and a rotate button replaces this fragment with
 * SCMaleFontFragment. onCreateView must run first, since it inflates rootView and sets the shared
 * context that the view lookups and toasts rely on.
 */
package co.rx71.health.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

/**
 * One instance is both the click listener for the buttons and layer images and the touch listener
 * for the figure, so every input on this screen arrives here.
 */
public class SCMaleBackFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    View rootView;
    private ImageView image_male_back;
    private FrameLayout frame_male_back, frame_female_skin, frame_female_bone, frame_female_blood;
    private ImageButton imgBtnbodyPart, imgBtnscin, imgBtnBlood, imgBtnBones, imgBtnRotate;
    private ImageView imgSkin, imgBone, imgBlood;
    /**
     * After any layer button click exactly one of these four flags is true, because each onClick
     * case sets its own flag and clears the other three; the figure starts as the shown layer.
     */
    private boolean isAvator = true;
    private boolean isBlood = false;
    private boolean isSkin = false;
    private boolean isBone = false;
    private FragmentManager fm;
    private Fragment fragment;
    /**
     * Holds the hosting activity, assigned in onCreateView; showToast and the inline toasts read
     * it, so they need onCreateView to have run first.
     */
    static Context context;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.sc_maleback_fragment, container, false);
        context = getActivity();
        initUi(rootView);
        return rootView;
    }

    /**
     * Looks up every view under the given root and registers this fragment on it: image_male_back
     * gets the touch listener and the rest get click listeners. Each id must exist in
     * sc_maleback_fragment, or the listener call on the missing view throws.
     */
    private void initUi(View rootView) {

        image_male_back = (ImageView) rootView.findViewById(R.id.image_male_back);
        image_male_back.setOnTouchListener(this);

        frame_male_back = (FrameLayout) rootView.findViewById(R.id.frame_male_back);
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

    @Override
    public void onClick(View v) {
        // Layer buttons show one frame and hide the other three, then swap which of the rotate and
        // body-part buttons is visible. The rotate button is only offered while the plain figure
        // is shown.
        switch (v.getId()) {
            // Returns to the figure: shows frame_male_back and the rotate button again, hides the
            // body-part button and resets the flags to their starting state.
            case R.id.imgBtnbodyPart:
                frame_female_blood.setVisibility(View.GONE);
                frame_female_bone.setVisibility(View.GONE);
                frame_female_skin.setVisibility(View.GONE);
                frame_male_back.setVisibility(View.VISIBLE);
                imgBtnRotate.setVisibility(View.VISIBLE);
                imgBtnbodyPart.setVisibility(View.GONE);
                isAvator = true;
                isBlood = false;
                isSkin = false;
                isBone = false;
                break;
            case R.id.imgBtnscin:
                // The flag makes a second tap on the already active layer do nothing but show a
                // toast, so the frames are not switched again.
                if (!isSkin) {
                    frame_male_back.setVisibility(View.GONE);
                    frame_female_skin.setVisibility(View.VISIBLE);
                    frame_female_blood.setVisibility(View.GONE);
                    frame_female_bone.setVisibility(View.GONE);
                    imgBtnRotate.setVisibility(View.GONE);
                    imgBtnbodyPart.setVisibility(View.VISIBLE);
                    isSkin = true;
                    isAvator = false;
                    isBlood = false;
                    isBone = false;
                    Toast.makeText(context, "Tap Avator for next step", Toast.LENGTH_SHORT).show();

                } else {
                    showToast("Already selected");
                }
                break;
            case R.id.imgBtnBlood:
                if (!isBlood) {
                    frame_female_blood.setVisibility(View.VISIBLE);
                    frame_male_back.setVisibility(View.GONE);
                    frame_female_bone.setVisibility(View.GONE);
                    frame_female_skin.setVisibility(View.GONE);
                    imgBtnRotate.setVisibility(View.GONE);
                    imgBtnbodyPart.setVisibility(View.VISIBLE);
                    isSkin = false;
                    isAvator = false;
                    isBlood = true;
                    isBone = false;
                    Toast.makeText(context, "Tap Avator for next step", Toast.LENGTH_SHORT).show();
                } else {
                    showToast("Already selected");
                }
                break;
            case R.id.imgBtnBones:
                if (!isBone) {
                    frame_female_blood.setVisibility(View.GONE);
                    frame_male_back.setVisibility(View.GONE);
                    frame_female_bone.setVisibility(View.VISIBLE);
                    frame_female_skin.setVisibility(View.GONE);
                    imgBtnRotate.setVisibility(View.GONE);
                    imgBtnbodyPart.setVisibility(View.VISIBLE);
                    isBone = true;
                    isAvator = false;
                    isBlood = false;
                    isSkin = false;
                } else {
                    showToast("Already selected");
                }
                break;
            // Swaps in the front-view fragment inside R.id.fragmentContainer; this fragment's own
            // flags and highlight are not carried over.
            case R.id.imgBtnRotate:
                fm = getActivity().getSupportFragmentManager();
                fragment = new SCMaleFontFragment();
                fm.beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
                break;
            case R.id.imgSkin:
                // The selection reaches SCSymptomChoiceActivity only through these static
                // SCUtility fields, since the Intent carries no extras, so they are written before
                // startActivity; the same pattern repeats for bone (21) and blood (20).
                SCUtility.symptomRequestId = "19";
                SCUtility.symptomTitle = getActivity().getResources().getString(R.string.skin_symptoms);
                RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart", "Selected Skin(19)", "Selected Skin(19)");
                Intent intentSelSkin = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                getActivity().startActivity(intentSelSkin);
                break;
            case R.id.imgBone:
                SCUtility.symptomRequestId = "21";
                SCUtility.symptomTitle = getActivity().getResources().getString(R.string.bone_symptoms);
                RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart", "Selected Bone(21)", "Selected Bone(21)");
                Intent intentSelBone = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                getActivity().startActivity(intentSelBone);
                break;
            case R.id.imgBlood:
                SCUtility.symptomRequestId = "20";
                SCUtility.symptomTitle = getActivity().getResources().getString(R.string.blood_symptoms);
                RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart", "Selected Blood(20)", "Selected Blood(20)");
                Intent intentSelBlood = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                getActivity().startActivity(intentSelBlood);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Repeats the view lookups and listener registration on the existing rootView; visibility
        // and the four flags keep their current values.
        initUi(rootView);
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * ACTION_DOWN only claims the gesture; the hotspot lookup, highlight and activity launch all
     * happen on ACTION_UP, and the image update below runs for both.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        int eventAction = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Guards against a touch arriving before initUi has found the figure view.
        if (image_male_back == null)
            return handled;
        // The tag holds the Integer resource id last shown, written below; before the first touch
        // it is null and the base figure is assumed.
        Integer tag = (Integer) image_male_back.getTag();
        int currentImageId = tag == null ? R.mipmap.male_back : tag;
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                // On a down over the base figure nextImage becomes the base image; otherwise it
                // keeps the value from the last up, which equals the shown image because the tag
                // was set from it, so the redraw below changes nothing.
                if (currentImageId == R.mipmap.male_back) {
                    nextImage = R.mipmap.male_back;
                }
                // Returning true on ACTION_DOWN is what keeps the following move and up events
                // coming to this listener.
                handled = true;
                break;
            case MotionEvent.ACTION_UP:
                // The hotspot image encodes each body part as a distinct colour
                int color = getMaleBackHotspotColor(R.id.male_back_image_color_areas, x, y);
                ColorTool ct = new ColorTool();
                nextImage = R.mipmap.male_back;
                // How far a sampled colour may be from a key and still count is decided by
                // ColorTool.closeMatch with this value.
                int tolerance = 25;
                // The branches are tried in order and the first key within tolerance wins, so a
                // colour near two keys goes to the earlier one. Each branch picks the highlight
                // image, sets the subtitle, request id and title, logs an event and opens
                // SCSymptomChoiceActivity.
                if (ct.closeMatch(Color.BLACK, color, tolerance)) {
                    nextImage = R.mipmap.male_back_head;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Head";
                    SCUtility.symptomRequestId = "1";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.head_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Back", "Selected Head(1)", "Selected Head(1)");
                    Intent intent = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                    getActivity().startActivity(intent);
                } else if (ct.closeMatch(Color.BLUE, color, tolerance)) {
                    nextImage = R.mipmap.male_back_nick;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Neck";
                    SCUtility.symptomRequestId = "3";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.throat_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Back", "Selected Neck(3)", "Selected Neck(3)");
                    startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                } else if (ct.closeMatch(Color.parseColor("#8BF6FF"), color, tolerance)) {
                    nextImage = R.mipmap.male_back_solder;
                    SCUtility.symptomRequestId = "5";
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Shoulder";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.shoulder_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Back", "Selected Shoulder(5)", "Selected Shoulder(5)");
                    Intent intentShoulder = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                    getActivity().startActivity(intentShoulder);
                } else if (ct.closeMatch(Color.DKGRAY, color, tolerance)) {
                    nextImage = R.mipmap.male_back_uper_back;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Backrest";
                    SCUtility.symptomRequestId = "16";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.back_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Back", "Selected Backrest(16)", "Selected Backrest(16)");
                    startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                } else if (ct.closeMatch(Color.LTGRAY, color, tolerance)) {
                    nextImage = R.mipmap.male_back_leg;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Leg";
                    SCUtility.symptomRequestId = "14";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.leg_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Back", "Selected Leg(14)", "Selected Leg(14)");
                    startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                } else if (ct.closeMatch(Color.GRAY, color, tolerance)) {
                    nextImage = R.mipmap.male_back_lower_back;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Belly";
                    SCUtility.symptomRequestId = "17";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.floor_back_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Back", "Selected Belly(17)", "Selected Belly(17)");
                    startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                } else if (ct.closeMatch(Color.parseColor("#CE00FA"), color, tolerance)) {
                    nextImage = R.mipmap.male_back_finger;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Finger";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.hand_symptoms);
                    SCUtility.symptomRequestId = "7";
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Back", "Selected Finger(7)", "Selected Finger(7)");
                    startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                }else if (ct.closeMatch(Color.WHITE, color, tolerance)) {
                    nextImage = R.mipmap.male_back_hand;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Hand";
                    SCUtility.symptomRequestId = "6";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.arms_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Back", "Selected Hand(6)", "Selected Hand(6)");
                    Intent intentSelHand = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                    getActivity().startActivity(intentSelHand);

                }  else if (ct.closeMatch(Color.parseColor("#DB0000"), color, tolerance)) {
                    nextImage = R.mipmap.male_back_heap;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Hip";
                    SCUtility.symptomRequestId = "13";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.hip_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Back", "Selected Hip(13)", "Selected Hip(13)");
                    startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));

                }  else if (ct.closeMatch(Color.parseColor("#90ff3c"), color, tolerance)) {
                    nextImage = R.mipmap.male_back_buttok;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Buttock";
                    SCUtility.symptomRequestId = "18";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.batak_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Back", "Selected Buttok(18)", "Selected Buttok(18)");
                    startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                }else if (ct.closeMatch(Color.parseColor("#FCF63A"), color, tolerance)) {
                    nextImage = R.mipmap.male_back_foot;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Foot";
                    SCUtility.symptomRequestId = "15";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.feet_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Back", "Selected Foot(15)", "Selected Foot(15)");
                    startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                }
                else {

                    // No key matched: nothing is launched and nextImage stays the base figure, so
                    // any highlight is cleared.
                    Toast.makeText(context, "Please select a body part", Toast.LENGTH_SHORT).show();
                }
                // Tapping the part that is already highlighted clears the highlight. Example: the
                // tag is male_back_head and the sample matches black again, so nextImage equals
                // currentImageId and becomes male_back; the activity is still opened.
                if (currentImageId == nextImage) {
                    nextImage = R.mipmap.male_back;
                }
                handled = true;
                break;

            default:
                break;
        }
        // nextImage starts at -1, so this skips the redraw until a down or up has assigned a real
        // resource id; the tag is updated with the image so the next touch knows what is shown.
        if (handled && nextImage > 0) {
            image_male_back.setImageResource(nextImage);
            image_male_back.setTag(nextImage);
        }

        return handled;
    }

    /**
     * Kept between touches so a down can reuse the image chosen by the previous up.
     */
    int nextImage = -1;

    /**
     * Returns the ARGB pixel of the view with hotspotId at the given point, or 0 when that view is
     * not found in rootView; callers compare the result against the colour keys as with any other
     * pixel.
     */
    public int getMaleBackHotspotColor(int hotspotId, int x, int y) {
        ImageView img = (ImageView) rootView.findViewById(hotspotId);
        if (img == null) {
            return 0;
        }
        // The drawing cache renders the view as shown on screen, so the pixel sampled matches the
        // scaled image the user sees, and createBitmap copies it before the cache is turned off
        // below.
        img.setDrawingCacheEnabled(true);
        Bitmap hotspots = Bitmap.createBitmap(img.getDrawingCache());
        if (hotspots == null) {
            Log.d("ImageAreasActivity", "Hot spot bitmap was not created");
            return 0;
        }
        // Disabling the cache after the copy leaves the returned colour read from the copied
        // bitmap, not from the cache.
        img.setDrawingCacheEnabled(false);
        // Coordinates are clamped into the bitmap so touches at or past an edge read the border
        // pixel. Example: for a 300 by 600 bitmap a touch at x = -5, y = 650 reads pixel (0, 599).
        return hotspots.getPixel(Math.max(0, Math.min(x, hotspots.getWidth() - 1)),
                Math.max(0, Math.min(y, hotspots.getHeight() - 1)));
    }
}
