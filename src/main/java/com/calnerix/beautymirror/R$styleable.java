/*
 * Groups integer identifier values into named arrays and pairs each array with index constants
 * that name positions inside it. A field such as AutoFitTextView_sizeToFit holds the position of
 * one entry in the array with the same prefix, so an entry is read as
 * AutoFitTextView[AutoFitTextView_sizeToFit]. In every group the index constants run from 0 up to
 * the array length minus one, and the array entries ascend in that same order. All members are
 * static, so the class serves only as a shared lookup table.
 */
package com.calnerix.beautymirror;

/**
 * Declared final so it cannot be subclassed, and every member is reached through the class name.
 */
public final class R$styleable {
    /**
     * Index constants in a group start at 0 and follow the alphabetical order of their suffixes,
     * so minTextSize, precision and sizeToFit take 0, 1 and 2.
     */
    public static int AutoFitTextView_minTextSize = 0;
    public static int AutoFitTextView_precision = 1;
    public static int AutoFitTextView_sizeToFit = 2;
    /**
     * Three entries, matching the three index constants above; index 2 (sizeToFit) reads
     * 2130969649, the last and largest value.
     */
    public static int[] AutoFitTextView = new int[]{2130969394, 2130969505, 2130969649};
    public static int AutoLineLinearLayout_contentAlignment = 0;
    public static int AutoLineLinearLayout_firstFitAlign = 1;
    public static int AutoLineLinearLayout_innerPaddingH = 2;
    public static int AutoLineLinearLayout_innerPaddingV = 3;
    /**
     * Four entries for indices 0 through 3; an index from another group would read an unrelated
     * value, or throw ArrayIndexOutOfBoundsException if it is past 3.
     */
    public static int[] AutoLineLinearLayout = new int[]{2130968921, 2130969073, 2130969188, 2130969189};
    public static int BorderTextView_btBorderWidth = 0;
    public static int BorderTextView_btShadowColor = 1;
    public static int BorderTextView_btShadowDx = 2;
    public static int BorderTextView_btShadowDy = 3;
    public static int BorderTextView_btShadowEnable = 4;
    public static int BorderTextView_btShadowRadius = 5;
    public static int BorderTextView_btTextColor = 6;
    public static int BorderTextView_btUseBorder = 7;
    /**
     * Eight consecutive values, one per bt-prefixed index, from btBorderWidth at 0 to btUseBorder
     * at 7.
     */
    public static int[] BorderTextView = new int[]{2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 
        2130968710, 2130968711, 2130968712};
    /**
     * CameraView_Layout is a separate group from CameraView, so its indices restart at 0 and are
     * valid only with the CameraView_Layout array.
     */
    public static int CameraView_Layout_layout_drawOnPictureSnapshot = 0;
    public static int CameraView_Layout_layout_drawOnPreview = 1;
    public static int CameraView_Layout_layout_drawOnVideoSnapshot = 2;
    public static int[] CameraView_Layout = new int[]{2130969289, 2130969290, 2130969291};
    /**
     * The CameraView group is the largest here, with indices 0 to 58.
     */
    public static int CameraView_cameraAudio = 0;
    public static int CameraView_cameraAudioBitRate = 1;
    public static int CameraView_cameraAudioCodec = 2;
    public static int CameraView_cameraAutoFocusMarker = 3;
    public static int CameraView_cameraAutoFocusResetDelay = 4;
    public static int CameraView_cameraDrawHardwareOverlays = 5;
    public static int CameraView_cameraEngine = 6;
    public static int CameraView_cameraExperimental = 7;
    public static int CameraView_cameraFacing = 8;
    public static int CameraView_cameraFilter = 9;
    public static int CameraView_cameraFlash = 10;
    public static int CameraView_cameraFrameProcessingExecutors = 11;
    public static int CameraView_cameraFrameProcessingFormat = 12;
    public static int CameraView_cameraFrameProcessingMaxHeight = 13;
    public static int CameraView_cameraFrameProcessingMaxWidth = 14;
    public static int CameraView_cameraFrameProcessingPoolSize = 15;
    public static int CameraView_cameraGestureLongTap = 16;
    public static int CameraView_cameraGesturePinch = 17;
    public static int CameraView_cameraGestureScrollHorizontal = 18;
    public static int CameraView_cameraGestureScrollVertical = 19;
    public static int CameraView_cameraGestureTap = 20;
    public static int CameraView_cameraGrid = 21;
    public static int CameraView_cameraGridColor = 22;
    public static int CameraView_cameraHdr = 23;
    public static int CameraView_cameraMode = 24;
    public static int CameraView_cameraPictureFormat = 25;
    public static int CameraView_cameraPictureMetering = 26;
    public static int CameraView_cameraPictureSizeAspectRatio = 27;
    public static int CameraView_cameraPictureSizeBiggest = 28;
    public static int CameraView_cameraPictureSizeMaxArea = 29;
    public static int CameraView_cameraPictureSizeMaxHeight = 30;
    public static int CameraView_cameraPictureSizeMaxWidth = 31;
    public static int CameraView_cameraPictureSizeMinArea = 32;
    public static int CameraView_cameraPictureSizeMinHeight = 33;
    public static int CameraView_cameraPictureSizeMinWidth = 34;
    public static int CameraView_cameraPictureSizeSmallest = 35;
    public static int CameraView_cameraPictureSnapshotMetering = 36;
    public static int CameraView_cameraPlaySounds = 37;
    public static int CameraView_cameraPreview = 38;
    public static int CameraView_cameraPreviewFrameRate = 39;
    public static int CameraView_cameraPreviewFrameRateExact = 40;
    public static int CameraView_cameraRequestPermissions = 41;
    public static int CameraView_cameraSnapshotMaxHeight = 42;
    public static int CameraView_cameraSnapshotMaxWidth = 43;
    public static int CameraView_cameraUseDeviceOrientation = 44;
    public static int CameraView_cameraVideoBitRate = 45;
    public static int CameraView_cameraVideoCodec = 46;
    public static int CameraView_cameraVideoMaxDuration = 47;
    public static int CameraView_cameraVideoMaxSize = 48;
    public static int CameraView_cameraVideoSizeAspectRatio = 49;
    public static int CameraView_cameraVideoSizeBiggest = 50;
    public static int CameraView_cameraVideoSizeMaxArea = 51;
    public static int CameraView_cameraVideoSizeMaxHeight = 52;
    public static int CameraView_cameraVideoSizeMaxWidth = 53;
    public static int CameraView_cameraVideoSizeMinArea = 54;
    public static int CameraView_cameraVideoSizeMinHeight = 55;
    public static int CameraView_cameraVideoSizeMinWidth = 56;
    public static int CameraView_cameraVideoSizeSmallest = 57;
    public static int CameraView_cameraWhiteBalance = 58;
    /**
     * Holds 59 consecutive ascending values, so CameraView_cameraWhiteBalance at index 58 selects
     * the last entry, 2130968792, which is 2130968734 plus 58.
     */
    public static int[] CameraView = new int[]{2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 
        2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 
        2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 
        2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 
        2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 
        2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 
        2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 
        2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 
        2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 
        2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 
        2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 
        2130968789, 2130968790, 2130968791, 2130968792};
    /**
     * shaderColor and shaderEffect hold values that ShaderView also holds, but at positions 0 and
     * 1 here and 5 and 6 there.
     */
    public static int FillLightView_shaderColor = 0;
    public static int FillLightView_shaderEffect = 1;
    public static int FillLightView_shaderOffsetX = 2;
    public static int FillLightView_shaderOffsetY = 3;
    public static int FillLightView_tileColor = 4;
    public static int FillLightView_tileHeight = 5;
    public static int FillLightView_tilePadding = 6;
    public static int FillLightView_tileRectRadius = 7;
    public static int FillLightView_tileWidth = 8;
    /**
     * Nine entries; shaderOffsetX at index 2 holds the same value as ShaderView at index 12, so a
     * shared value sits at a different position in each group.
     */
    public static int[] FillLightView = new int[]{2130969591, 2130969592, 2130969598, 2130969599, 2130969803, 
        2130969804, 2130969805, 2130969806, 2130969807};
    public static int FrameLayoutMaxHeight_viewMaxHeight = 0;
    /**
     * A single-entry array, so its only valid index is 0, the value of
     * FrameLayoutMaxHeight_viewMaxHeight.
     */
    public static int[] FrameLayoutMaxHeight = new int[]{2130969874};
    public static int GeneralToolbar_toolbarBackIconTintColor = 0;
    public static int GeneralToolbar_toolbarBackMarginStart = 1;
    public static int GeneralToolbar_toolbarBackPadding = 2;
    public static int GeneralToolbar_toolbarIcon1 = 3;
    public static int GeneralToolbar_toolbarIcon2 = 4;
    public static int GeneralToolbar_toolbarIcon3 = 5;
    public static int GeneralToolbar_toolbarIconBack = 6;
    public static int GeneralToolbar_toolbarLayout = 7;
    public static int GeneralToolbar_toolbarTitle = 8;
    /**
     * Nine entries whose values skip numbers (9830 is followed by 9832), so a position cannot be
     * worked out by adding to the first value; only the index constants give the right slot.
     */
    public static int[] GeneralToolbar = new int[]{2130969824, 2130969825, 2130969826, 2130969827, 2130969828, 
        2130969829, 2130969830, 2130969832, 2130969835};
    public static int MaterialRatingBar_mrb_fillBackgroundStars = 0;
    public static int MaterialRatingBar_mrb_indeterminateTint = 1;
    public static int MaterialRatingBar_mrb_indeterminateTintMode = 2;
    public static int MaterialRatingBar_mrb_progressBackgroundTint = 3;
    public static int MaterialRatingBar_mrb_progressBackgroundTintMode = 4;
    public static int MaterialRatingBar_mrb_progressTint = 5;
    public static int MaterialRatingBar_mrb_progressTintMode = 6;
    public static int MaterialRatingBar_mrb_secondaryProgressTint = 7;
    public static int MaterialRatingBar_mrb_secondaryProgressTintMode = 8;
    /**
     * Nine consecutive values, 2130969432 through 2130969440, for indices 0 to 8.
     */
    public static int[] MaterialRatingBar = new int[]{2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 
        2130969437, 2130969438, 2130969439, 2130969440};
    public static int RatioHeightRelativeLayout_whRatio = 0;
    public static int[] RatioHeightRelativeLayout = new int[]{2130969890};
    /**
     * leftBottomRadius is index 0 here but 1 in RoundedImageView and ShaderView, because those
     * groups sort aspectRatio or drawStroke ahead of it; an index must come from the same group as
     * the array it reads.
     */
    public static int RoundBgRelativeLayout_leftBottomRadius = 0;
    public static int RoundBgRelativeLayout_leftTopRadius = 1;
    public static int RoundBgRelativeLayout_radius = 2;
    public static int RoundBgRelativeLayout_rightBottomRadius = 3;
    public static int RoundBgRelativeLayout_rightTopRadius = 4;
    /**
     * radius at index 2 reads 2130969530, the same value that RoundedImageView holds at index 3.
     */
    public static int[] RoundBgRelativeLayout = new int[]{2130969308, 2130969309, 2130969530, 2130969560, 2130969561};
    public static int RoundedImageView_aspectRatio = 0;
    public static int RoundedImageView_leftBottomRadius = 1;
    public static int RoundedImageView_leftTopRadius = 2;
    public static int RoundedImageView_radius = 3;
    public static int RoundedImageView_rightBottomRadius = 4;
    public static int RoundedImageView_rightTopRadius = 5;
    /**
     * Six entries; aspectRatio at index 0 is the only value not shared with RoundBgRelativeLayout,
     * which shifts every other position up by one.
     */
    public static int[] RoundedImageView = new int[]{2130968641, 2130969308, 2130969309, 2130969530, 2130969560, 
        2130969561};
    /**
     * The ShaderView group has 19 indices, 0 through 18, the most after CameraView.
     */
    public static int ShaderView_drawStroke = 0;
    public static int ShaderView_leftBottomRadius = 1;
    public static int ShaderView_leftTopRadius = 2;
    public static int ShaderView_rightBottomRadius = 3;
    public static int ShaderView_rightTopRadius = 4;
    public static int ShaderView_shaderColor = 5;
    public static int ShaderView_shaderEffect = 6;
    public static int ShaderView_shaderHeight = 7;
    public static int ShaderView_shaderInnerColor = 8;
    public static int ShaderView_shaderInnerEffect = 9;
    public static int ShaderView_shaderInnerOffsetX = 10;
    public static int ShaderView_shaderInnerOffsetY = 11;
    public static int ShaderView_shaderOffsetX = 12;
    public static int ShaderView_shaderOffsetY = 13;
    public static int ShaderView_shaderRound = 14;
    public static int ShaderView_shaderStart = 15;
    public static int ShaderView_shaderTop = 16;
    public static int ShaderView_shaderWidth = 17;
    public static int ShaderView_solidColor = 18;
    /**
     * Nineteen ascending entries; solidColor at index 18 reads 2130969654, the last value.
     */
    public static int[] ShaderView = new int[]{2130969003, 2130969308, 2130969309, 2130969560, 2130969561, 2130969591, 
        2130969592, 2130969593, 2130969594, 2130969595, 
        2130969596, 2130969597, 2130969598, 2130969599, 
        2130969600, 2130969601, 2130969602, 2130969603, 
        2130969654};
    /**
     * Index 3 (src) selects 2130969665 in the array below.
     */
    public static int SubsamplingScaleImageView_assetName = 0;
    public static int SubsamplingScaleImageView_panEnabled = 1;
    public static int SubsamplingScaleImageView_quickScaleEnabled = 2;
    public static int SubsamplingScaleImageView_src = 3;
    public static int SubsamplingScaleImageView_tileBackgroundColor = 4;
    public static int SubsamplingScaleImageView_zoomEnabled = 5;
    /**
     * Six entries, from assetName at 0 to zoomEnabled at 5.
     */
    public static int[] SubsamplingScaleImageView = new int[]{2130968642, 2130969474, 2130969528, 2130969665, 
        2130969802, 2130969905};
    public static int VerticalSeekBar_seekBarRotation = 0;
    /**
     * Single entry, read with VerticalSeekBar_seekBarRotation, which is 0.
     */
    public static int[] VerticalSeekBar = new int[]{2130969583};

    /**
     * Private constructor, so no instance is created and members are used only statically.
     */
    private R$styleable() {
    }
}
