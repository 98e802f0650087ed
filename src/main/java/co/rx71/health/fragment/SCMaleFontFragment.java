/*
 * Shows a male body figure with four switchable layers (the avatar, skin, bone and blood frames)
 * and turns a tap on the figure into a symptom lookup. onClick switches which frame is visible and
 * records the choice in boolean flags, while the rotate button swaps this fragment for
 * SCMaleBackFragment. A touch on the avatar image is resolved in onTouch by reading the pixel at
 * the same point of a separate color-coded ImageView through getMaleHotspotColor. The matched
 * color picks a body region, whose request id, title and subtitle are written into static
 * SCUtility fields before SCSymptomChoiceActivity is started. onCreateView must run first, because
 * it sets rootView and the static context that the other methods depend on.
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

public class SCMaleFontFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Kept after onCreateView returns so that onResume and getMaleHotspotColor can look views up
     * again without an inflater.
     */
    View rootView;
    private FrameLayout frame_male_font, frame_male_blood, frame_male_skin, frame_male_bone;
    private ImageButton imgBtnscin, imgBtnBones, imgBtnBlood, imgBtnbodyPart, imgBtnRotate;
    private ImageView image_male_font, imgBlood, imgBone, imgSkin;
    private FragmentManager fm;
    private Fragment fragment;
    /**
     * Layer flags: after any layer switch in onClick, exactly one of the four is true. The skin,
     * bone and blood flags stop a second click on an already selected layer from re-running its
     * switch; that click shows a toast instead.
     */
    private boolean isAvator = true;
    private boolean isBlood = false;
    private boolean isSkin=false;
    private boolean isBone=false;
    /**
     * Static, so it is shared by every instance and holds the activity from the most recent
     * onCreateView. showToast and the no-match toast in onTouch read it, so neither can run before
     * a view has been created.
     */
    static Context context;
    /**
     * *******************************************************************
     * * Constants ******************************************************
     * *******************************************************************
     */
    private static final int UNDEFINED = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.sc_malefont_fragment, container, false);
        context = getActivity();
        initUi(rootView);
        return rootView;
    }


    /**
     * Looks up every view under the given root and registers this fragment as the listener. The
     * avatar image gets the touch listener; the buttons and the three layer images get click
     * listeners. Running it a second time, as onResume does, finds the same views again and resets
     * the same listeners, and leaves visibility and flags as they were.
     */
    private void initUi(View view) {
        image_male_font = (ImageView) view.findViewById(R.id.image_male_font);
        image_male_font.setOnTouchListener(this);

        frame_male_font = (FrameLayout) view.findViewById(R.id.frame_male_font);
        frame_male_skin = (FrameLayout) view.findViewById(R.id.frame_male_skin);
        frame_male_bone = (FrameLayout) view.findViewById(R.id.frame_male_bone);
        frame_male_blood = (FrameLayout) view.findViewById(R.id.frame_male_blood);

        imgBtnbodyPart = (ImageButton) view.findViewById(R.id.imgBtnbodyPart);
        imgBtnbodyPart.setOnClickListener(this);

        imgBtnRotate = (ImageButton) view.findViewById(R.id.imgBtnRotate);
        imgBtnRotate.setOnClickListener(this);

        imgBtnscin = (ImageButton) view.findViewById(R.id.imgBtnscin);
        imgBtnscin.setOnClickListener(this);
        imgBtnBlood = (ImageButton) view.findViewById(R.id.imgBtnBlood);
        imgBtnBlood.setOnClickListener(this);
        imgBtnBones = (ImageButton) view.findViewById(R.id.imgBtnBones);
        imgBtnBones.setOnClickListener(this);

        imgSkin = (ImageView) view.findViewById(R.id.imgSkin);
        imgSkin.setOnClickListener(this);
        imgBone = (ImageView) view.findViewById(R.id.imgBone);
        imgBone.setOnClickListener(this);
        imgBlood = (ImageView) view.findViewById(R.id.imgBlood);
        imgBlood.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns to the avatar layer by hiding the other three frames. It also shows the
            // rotate button and hides this button, so rotate is visible only on the avatar layer
            // and this button only on the other three.
            case R.id.imgBtnbodyPart:
                frame_male_blood.setVisibility(View.GONE);
                frame_male_bone.setVisibility(View.GONE);
                frame_male_skin.setVisibility(View.GONE);
                frame_male_font.setVisibility(View.VISIBLE);
                imgBtnRotate.setVisibility(View.VISIBLE);
                imgBtnbodyPart.setVisibility(View.GONE);

                isAvator = true;
                isBlood = false;
                isSkin=false;
                isBone=false;

                break;
            case R.id.imgBtnRotate:

                // Replaces the activity's fragmentContainer, not a view of this fragment, with a
                // new back-view fragment. The transaction is not added to the back stack, so
                // pressing Back does not bring this fragment back.
                fm = getActivity().getSupportFragmentManager();
                fragment = new SCMaleBackFragment();
                fm.beginTransaction().replace(R.id.fragmentContainer, fragment)
                        .commit();

                break;
            case R.id.imgBtnscin:
                // Shows only the skin frame and swaps the rotate button for the body-part button.
                // It then marks skin as the sole selected layer. The bone and blood cases below
                // follow the same pattern with their own frame and flag.
                if (!isSkin) {
                    frame_male_font.setVisibility(View.GONE);
                    frame_male_skin.setVisibility(View.VISIBLE);
                    frame_male_blood.setVisibility(View.GONE);
                    frame_male_bone.setVisibility(View.GONE);

                    imgBtnRotate.setVisibility(View.GONE);
                    imgBtnbodyPart.setVisibility(View.VISIBLE);

                    isSkin=true;
                    isAvator = false;
                    isBlood = false;
                    isBone=false;
                } else {
                    showToast("Already selected");
                }
                break;
            case R.id.imgSkin:
                // Tapping the skin layer image writes the request id and title into SCUtility
                // before launching the activity, so that both values are already set when it
                // starts. The bone and blood images below also log an analytics event.
                SCUtility.symptomRequestId = "19";
                SCUtility.symptomTitle = getActivity().getResources().getString(R.string.skin_symptoms);
                Intent intent = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.imgBtnBones:
                if (!isBone) {
                    frame_male_blood.setVisibility(View.GONE);
                    frame_male_font.setVisibility(View.GONE);
                    frame_male_bone.setVisibility(View.VISIBLE);
                    frame_male_skin.setVisibility(View.GONE);

                    imgBtnRotate.setVisibility(View.GONE);
                    imgBtnbodyPart.setVisibility(View.VISIBLE);
                    isBone=true;
                    isAvator = false;
                    isBlood = false;
                    isSkin=false;
                } else {
                    showToast("Already selected");
                }

                break;
            case R.id.imgBone:
                SCUtility.symptomRequestId = "21";
                SCUtility.symptomTitle = getActivity().getResources().getString(R.string.bone_symptoms);
                RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart ", "Selected Bone(21)", "Selected Bone(21)");
                getActivity().startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                break;
            case R.id.imgBtnBlood:
                if (!isBlood) {
                    frame_male_blood.setVisibility(View.VISIBLE);
                    frame_male_font.setVisibility(View.GONE);
                    frame_male_bone.setVisibility(View.GONE);
                    frame_male_skin.setVisibility(View.GONE);

                    imgBtnRotate.setVisibility(View.GONE);
                    imgBtnbodyPart.setVisibility(View.VISIBLE);

                    isBlood = true;
                    isAvator = false;
                    isSkin=false;
                    isBone=false;
                } else {
                    showToast("Already selected");
                }
                break;
            case R.id.imgBlood:
                SCUtility.symptomRequestId = "20";
                SCUtility.symptomTitle = getActivity().getResources().getString(R.string.blood_symptoms);
                RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart", "Selected Blood(20)", "Selected Blood(20)");
                getActivity().startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("onPause", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reruns the view lookup on the stored rootView. This does not reset the visible layer or
        // the layer flags, so the user returns to the layer they left.
        initUi(rootView);
        Log.e("onResume", "");
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }




    /**
     * Returns true for ACTION_DOWN and ACTION_UP and false for every other action. Returning true
     * on ACTION_DOWN is what makes the view deliver the ACTION_UP of the same gesture, and the
     * region is resolved only on ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Starts as the plain figure. An ACTION_UP that matches no region leaves this value in
        // place, so the final block redraws the plain figure and clears a highlight left from an
        // earlier tap.
        int image = R.mipmap.sc_male_font;
        boolean handled = true;
        int action = event.getAction();
        // The coordinates are relative to image_male_font but are used unchanged on the color-area
        // view. The pixel only corresponds to the touched spot if both views have the same size
        // and placement.
        int x = (int) event.getX();
        int y = (int) event.getY();

        if (image_male_font == null) {
            return false;
        }

        // The tag holds the resource id last drawn by this method. Before the first draw it is
        // null and is treated as the plain figure.
        Integer tag = (Integer) image_male_font.getTag();
        if (tag == null) {
            tag = R.mipmap.sc_male_font;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // If the plain figure is showing, it is redrawn unchanged; otherwise UNDEFINED
                // keeps the current highlight. Example: after a tap on the head, the tag is
                // male_font_head, so ACTION_DOWN yields -1 and nothing is redrawn.
                image = (tag == R.mipmap.sc_male_font) ? R.mipmap.sc_male_font : UNDEFINED;
                break;

            case MotionEvent.ACTION_UP:

                // Reads the ARGB color of the hotspot map under the finger; the color alone
                // decides the region.
                int color = getMaleHotspotColor(R.id.male_font_image_color_areas, x, y);

                // Colors are compared with a tolerance, so near matches also count
                ColorTool ct = new ColorTool();
                // Here the colors to be searched for are used to identify hot spots
                if (ct.closeMatch(Color.BLACK, color, 25)) {
                    // The checks run in this order and the first closeMatch that returns true
                    // decides the region. Reordering them can change the region chosen for a color
                    // close to two references. Each branch sets the highlight image, the subtitle,
                    // the request id and the title, logs an event and starts
                    // SCSymptomChoiceActivity. The activity is started before the highlight is
                    // drawn below.
                    image = R.mipmap.male_font_head;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Head";
                    SCUtility.symptomRequestId = "1";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.head_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Font", "Selected Head(1)", "Selected Head(1)");
                    Intent intent = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                    getActivity().startActivity(intent);
                } else if (ct.closeMatch(Color.BLUE, color, 25)) {

                    image = R.mipmap.male_font_neck;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Neck";
                    SCUtility.symptomRequestId = "2";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.throat_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Font", "Selected Neck(2)", "Selected Neck(2)");
                    Intent intent = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                    startActivity(intent);
                } else if (ct.closeMatch(Color.parseColor("#8BF6FF"), color, 25)) {
                    image = R.mipmap.male_font_solder;
                    SCUtility.symptomRequestId = "5";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.shoulder_symptoms);
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Shoulder";
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Font", "Selected Shoulder(5)", "Selected Shoulder(5)");
                    Intent intent = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                    getActivity().startActivity(intent);
                } else if (ct.closeMatch(Color.DKGRAY, color, 25)) {
                    image = R.mipmap.male_font_chest;

                    SCUtility.symptomRequestId = "4";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.chest_symptoms);
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Chest";
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Font", "Selected Chest(4)", "Selected Chest(4)");
                    Intent intent = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                    startActivity(intent);
                } else if (ct.closeMatch(Color.LTGRAY, color, 25)) {
                    image = R.mipmap.male_font_leg;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Leg";
                    SCUtility.symptomRequestId = "14";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.leg_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Font", "Selected Leg(14)", "Selected Leg(14)");
                    Intent intent = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                    startActivity(intent);
                } else if (ct.closeMatch(Color.parseColor("#9B9B9B"), color, 25)) {
                    image = R.mipmap.male_font_uper_belly;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Uper Belly";
                    SCUtility.symptomRequestId = "8";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.stomach_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Font", "Selected Uper belly(8)", "Selected Uper Belly(8)");
                    Intent intent = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                    startActivity(intent);
                } else if (ct.closeMatch(Color.parseColor("#4E2099"), color, 25)) {
                    image = R.mipmap.male_font_lower_belly;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Lower Belly";
                    SCUtility.symptomRequestId = "9";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.floor_stomach_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Font", "Selected Lower Belly(9)", "Selected Lower Belly(9)");
                    Intent intent = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                    startActivity(intent);
                } else if (ct.closeMatch(Color.parseColor("#CE00FA"), color, 25)) {
                    image = R.mipmap.male_font_finger;
                    SCUtility.symptomRequestId = "7";
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Finger";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.hand_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Font", "Selected Finger(7)", "Selected Finger(7)");
                    Intent intent = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                    startActivity(intent);
                } else if (ct.closeMatch(Color.WHITE, color, 25)) {
                    image = R.mipmap.male_font_hand;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Hand";
                    SCUtility.symptomRequestId = "6";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.arms_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Font", "Selected Hand(6)", "Selected Hand(6)");
                    Intent intent = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                    getActivity().startActivity(intent);
                } else if (ct.closeMatch(Color.parseColor("#DB0000"), color, 25)) {
                    image = R.mipmap.male_font_heap;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Hip";
                    SCUtility.symptomRequestId = "13";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.hip_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Font", "Selected Hip(13)", "Selected Hip(13)");
                    Intent intent = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                    startActivity(intent);
                } else if (ct.closeMatch(Color.parseColor("#90ff3c"), color, 25)) {
                    image = R.mipmap.male_font_panic;
                    SCUtility.symptomRequestId = "11";
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Penice ";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.yaunanga_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Font", "Selected Penis(11)", "Selected Penis(11)");
                    Intent intent = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                    getActivity().startActivity(intent);
                } else if (ct.closeMatch(Color.parseColor("#FCF63A"), color, 25)) {
                    image = R.mipmap.male_font_foot;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Foot";
                    SCUtility.symptomRequestId = "15";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.feet_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Male BodyPart Font", "Selected Foot(15)", "Selected Foot(15)");
                    Intent intent = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                    getActivity().startActivity(intent);
                } else {

                    // With no region matched, image is still the plain figure, so the avatar is
                    // reset. The toast uses the static context.
                    Toast.makeText(context, "Please select a body part", Toast.LENGTH_SHORT).show();
                }
                break;

            // Actions such as ACTION_MOVE and ACTION_CANCEL return false and draw nothing.
            default:
                image = UNDEFINED;
                handled = false;
                break;
        }

        // Draws only a real resource id and stores it in the tag, so the next ACTION_DOWN knows
        // whether the plain figure or a highlight is showing.
        if (handled && image > 0) {
            image_male_font.setImageResource(image);
            image_male_font.setTag(image);
        }

        return handled;

    }



    /**
     * Gets the color of a pixel in a bitmap created from an ImageView's drawing cache
     *
     * @param imageId - the id of the ImageView
     * @param x - x location of pixel within bitmap
     * @param y - y location of pixel within bitmap
     * @return int - the color
     */
    public int getMaleHotspotColor(int imageId, int x, int y) {
        // Looks the view up under rootView, so this works only after onCreateView. It returns 0
        // when the id is not found there.
        ImageView img = (ImageView) rootView.findViewById(imageId);
        if (img == null) {
            return 0;
        } else {
            // With the drawing cache enabled, getDrawingCache renders the view as it is currently
            // drawn, and that rendering is the source of the hotspot bitmap.
            img.setDrawingCacheEnabled(true);
            Bitmap hotspots = Bitmap.createBitmap(img.getDrawingCache());
            if (hotspots == null) {
                Log.d("ImageAreasActivity", "Hot spot bitmap was not created");
                return 0;
            } else {
                img.setDrawingCacheEnabled(false);
                // A point outside the bitmap, as when the finger is lifted off the view, reads the
                // nearest edge pixel. The result is a packed ARGB int.
                return hotspots.getPixel(Math.max(0, Math.min(x, hotspots.getWidth() - 1)),
                        Math.max(0, Math.min(y, hotspots.getHeight() - 1)));
            }
        }
    }


}
