/*
 * Holds fixed int tables for a set of custom views: each int[] lists its values in ascending
 * order, and the int constants declared just before it are zero-based positions in that array. For
 * example, ChangeColorIconView_text is 2, which selects 2130772080 from ChangeColorIconView. Each
 * array has exactly as many entries as it has index constants. Adding, removing or reordering an
 * entry therefore means renumbering every constant after it; otherwise a constant silently selects
 * a neighbouring value. All members are compile-time constants and nothing is computed.
 */
package cn.fentalin.minovik;

public final class Styleable {

  /**
   * The four constants 0 to 3 match ChangeColorIconView's four entries one to one.
   */
  public static final int ChangeColorIconView_icon = 0x00000000;
  public static final int ChangeColorIconView_color = 0x00000001;
  public static final int ChangeColorIconView_text = 0x00000002;
  public static final int ChangeColorIconView_text_size = 0x00000003;
  public static final int[] ChangeColorIconView = {
		  2130772078, 2130772079, 2130772080, 2130772081
  };
  /**
   * CircleImageView has two entries, so border_color = 1 selects the last one, 2130772017.
   */
  public static final int CircleImageView_border_width = 0x00000000;
  public static final int CircleImageView_border_color = 0x00000001;
  public static final int[] CircleImageView = {
	  2130772016, 2130772017
  };
  /**
   * These are six consecutive positions, 0 to 5; iconEnd = 5 picks the last entry, 2130772060.
   */
  public static final int CompoundDrawables_iconLeft = 0x00000000;
  public static final int CompoundDrawables_iconTop = 0x00000001;
  public static final int CompoundDrawables_iconRight = 0x00000002;
  public static final int CompoundDrawables_iconBottom = 0x00000003;
  public static final int CompoundDrawables_iconStart = 0x00000004;
  public static final int CompoundDrawables_iconEnd = 0x00000005;
  public static final int[] CompoundDrawables = {
	  2130772055, 2130772056, 2130772057,
	  2130772058, 2130772059, 2130772060
  };
  /**
   * CropImageView has three entries, so its highest valid index is 2, and showHandles selects
   * 2130772003.
   */
  public static final int CropImageView_highlightColor = 0x00000000;
  public static final int CropImageView_showThirds = 0x00000001;
  public static final int CropImageView_showHandles = 0x00000002;
  public static final int[] CropImageView = {
	  2130772001, 2130772002, 2130772003
  };
  /**
   * DragTopLayout_dtlCaptureTop = 5 selects the sixth and last entry, 2130772087.
   */
  public static final int DragTopLayout_dtlCollapseOffset = 0x00000000;
  public static final int DragTopLayout_dtlOverDrag = 0x00000001;
  public static final int DragTopLayout_dtlOpen = 0x00000002;
  public static final int DragTopLayout_dtlTopView = 0x00000003;
  public static final int DragTopLayout_dtlDragContentView = 0x00000004;
  public static final int DragTopLayout_dtlCaptureTop = 0x00000005;
  public static final int[] DragTopLayout = {
	  2130772082, 2130772083, 2130772084,
	  2130772085, 2130772086, 2130772087
  };
  /**
   * ExpandableLayout has three entries; el_duration = 2 selects 2130772006.
   */
  public static final int ExpandableLayout_el_headerLayout = 0x00000000;
  public static final int ExpandableLayout_el_contentLayout = 0x00000001;
  public static final int ExpandableLayout_el_duration = 0x00000002;
  public static final int[] ExpandableLayout = {
	  2130772004, 2130772005, 2130772006
  };
  /**
   * FButton has five entries; cornerRadius = 4 selects the last, 2130772015.
   */
  public static final int FButton_shadowEnabled = 0x00000000;
  public static final int FButton_buttonColor = 0x00000001;
  public static final int FButton_shadowColor = 0x00000002;
  public static final int FButton_shadowHeight = 0x00000003;
  public static final int FButton_cornerRadius = 0x00000004;
  public static final int[] FButton = {
	  2130772011, 2130772012, 2130772013,
	  2130772014, 2130772015
  };
  /**
   * FlowLayout_android_gravity points at the first entry, 16842927, the only value in this array
   * below 2130772020. As in every array here, constants with android_ in the name select the
   * smaller values, and those sort first.
   */
  public static final int FlowLayout_android_gravity = 0x00000000;
  public static final int FlowLayout_horizontalSpacing = 0x00000001;
  public static final int FlowLayout_verticalSpacing = 0x00000002;
  public static final int FlowLayout_orientation = 0x00000003;
  public static final int FlowLayout_fillLines = 0x00000004;
  public static final int FlowLayout_debugDraw = 0x00000005;
  public static final int FlowLayout_weightSum = 0x00000006;
  public static final int FlowLayout_weightDefault = 0x00000007;
  /**
   * centerJustified = 8 selects the last of FlowLayout's nine entries, 2130772027.
   */
  public static final int FlowLayout_centerJustified = 0x00000008;

  public static final int[] FlowLayout = {
	  16842927, 2130772020, 2130772021,
	  2130772022, 2130772023, 2130772024,
	  2130772025, 2130772026, 2130772027
  };
  /**
   * These six constants index FlowLayout_LayoutParams, an array separate from FlowLayout even
   * though the names share a prefix. Mixing the two selects the wrong value: index 1 is 2130772020
   * in FlowLayout but 2130772028 here.
   */
  public static final int FlowLayout_LayoutParams_android_layout_gravity = 0x00000000;
  public static final int FlowLayout_LayoutParams_layout_newLine = 0x00000001;
  public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 0x00000002;
  public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 0x00000003;
  public static final int FlowLayout_LayoutParams_layout_weight = 0x00000004;
  public static final int FlowLayout_LayoutParams_layout_centerJustified = 0x00000005;

  public static final int[] FlowLayout_LayoutParams = {
	  16842931, 2130772028, 2130772029,
	  2130772030, 2130772031, 2130772032
  };
  /**
   * The three android_ constants, 0 to 2, select the three smaller entries; autoMirrored = 3
   * selects 2130772061.
   */
  public static final int FontIconDrawable_android_textSize = 0x00000000;
  public static final int FontIconDrawable_android_textColor = 0x00000001;
  public static final int FontIconDrawable_android_text = 0x00000002;
  public static final int FontIconDrawable_autoMirrored = 0x00000003;
  public static final int FontIconDrawable_needMirroring = 0x00000004;
  /**
   * Its first two entries, 16842901 and 16842904, also open TitlePageIndicator at the same
   * indexes, 0 and 1.
   */
  public static final int[] FontIconDrawable = { 16842901, 16842904, 16843087, 2130772061, 2130772062 };
  /**
   * FontIconView has three entries; pressedGlowRadius = 2 selects 2130772065.
   */
  public static final int FontIconView_overridePressed = 0x00000000;
  public static final int FontIconView_pressedGlowColor = 0x00000001;
  public static final int FontIconView_pressedGlowRadius = 0x00000002;
  public static final int[] FontIconView = { 2130772063, 2130772064, 2130772065 };
  /**
   * JazzyViewPager has four entries; outlineColor = 3 selects the last, 2130772010.
   */
  public static final int JazzyViewPager_style = 0x00000000;
  public static final int JazzyViewPager_fadeEnabled = 0x00000001;
  public static final int JazzyViewPager_outlineEnabled = 0x00000002;
  public static final int JazzyViewPager_outlineColor = 0x00000003;
  public static final int[] JazzyViewPager = { 2130772007, 2130772008, 2130772009, 2130772010 };
  /**
   * LinePageIndicator has seven entries; gapWidth = 6 selects the last, 2130772103.
   */
  public static final int LinePageIndicator_android_background = 0x00000000;
  public static final int LinePageIndicator_centered = 0x00000001;
  /**
   * Index 2 here selects 2130772099. The same value sits at index 3 in TitlePageIndicator and at
   * index 1 in UnderlinePageIndicator, so each array needs its own selectedColor constant.
   */
  public static final int LinePageIndicator_selectedColor = 0x00000002;
  public static final int LinePageIndicator_strokeWidth = 0x00000003;
  public static final int LinePageIndicator_unselectedColor = 0x00000004;
  public static final int LinePageIndicator_lineWidth = 0x00000005;
  public static final int LinePageIndicator_gapWidth = 0x00000006;
  public static final int[] LinePageIndicator = { 16842964, 2130772098, 2130772099, 2130772100,
      2130772101, 2130772102, 2130772103 };
  /**
   * LinkBuilder has two entries; linkBuilderStyle = 1 selects 2130772075.
   */
  public static final int LinkBuilder_defaultLinkColor = 0x00000000;
  public static final int LinkBuilder_linkBuilderStyle = 0x00000001;
  public static final int[] LinkBuilder = { 2130772074, 2130772075 };
  /**
   * LoadingView has a single entry, so loadingText = 0 is its only valid index.
   */
  public static final int LoadingView_loadingText = 0x00000000;
  public static final int[] LoadingView = {
	  2130772066
  };
  /**
   * secondColor is declared first, at index 0, before firstColor at index 1. The index, not the
   * naming, decides the entry: firstColor selects 2130772019.
   */
  public static final int ProgressStatusBar_secondColor = 0x00000000;
  public static final int ProgressStatusBar_firstColor = 0x00000001;
  public static final int[] ProgressStatusBar = {
	  2130772018, 2130772019
  };
  /**
   * PullToRefresh has twenty entries, 2130771968 through 2130771987 in steps of one, so each index
   * here equals its entry minus 2130771968.
   */
  public static final int PullToRefresh_ptrRefreshableViewBackground = 0x00000000;
  public static final int PullToRefresh_ptrHeaderBackground = 0x00000001;
  public static final int PullToRefresh_ptrFooterBackground = 0x00000002;
  public static final int PullToRefresh_ptrHeaderTextColor = 0x00000003;
  public static final int PullToRefresh_ptrHeaderSubTextColor = 0x00000004;
  public static final int PullToRefresh_ptrMode = 0x00000005;
  public static final int PullToRefresh_ptrShowIndicator = 0x00000006;
  public static final int PullToRefresh_ptrDrawable = 0x00000007;
  public static final int PullToRefresh_ptrDrawableStart = 0x00000008;
  public static final int PullToRefresh_ptrDrawableEnd = 0x00000009;
  /**
   * From here the indexes are written in hexadecimal. 0x0a is 10, so ptrOverScroll selects
   * 2130771978, and ptrDrawableBottom at 0x13 (19) selects the last entry, 2130771987.
   */
  public static final int PullToRefresh_ptrOverScroll = 0x0000000a;
  public static final int PullToRefresh_ptrHeaderTextAppearance = 0x0000000b;
  public static final int PullToRefresh_ptrSubHeaderTextAppearance = 0x0000000c;
  public static final int PullToRefresh_ptrAnimationStyle = 0x0000000d;
  public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 0x0000000e;
  public static final int PullToRefresh_ptrListViewExtrasEnabled = 0x0000000f;
  public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 0x00000010;
  public static final int PullToRefresh_ptrAdapterViewBackground = 0x00000011;
  public static final int PullToRefresh_ptrDrawableTop = 0x00000012;
  public static final int PullToRefresh_ptrDrawableBottom = 0x00000013;
  public static final int[] PullToRefresh = { 2130771968, 2130771969, 2130771970, 2130771971,
      2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977,
      2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983,
      2130771984, 2130771985, 2130771986, 2130771987 };
  /**
   * RippleBackground has seven consecutive entries, 2130772067 to 2130772073; rb_type = 6 selects
   * the last.
   */
  public static final int RippleBackground_rb_color = 0x00000000;
  public static final int RippleBackground_rb_strokeWidth = 0x00000001;
  public static final int RippleBackground_rb_radius = 0x00000002;
  public static final int RippleBackground_rb_duration = 0x00000003;
  public static final int RippleBackground_rb_rippleAmount = 0x00000004;
  public static final int RippleBackground_rb_scale = 0x00000005;
  public static final int RippleBackground_rb_type = 0x00000006;
  public static final int[] RippleBackground = { 2130772067, 2130772068, 2130772069,
      2130772070, 2130772071, 2130772072, 2130772073 };
  /**
   * SegmentedGroup has four entries; sg_checked_text_color = 3 selects 2130772091.
   */
  public static final int SegmentedGroup_sg_corner_radius = 0x00000000;
  public static final int SegmentedGroup_sg_border_width = 0x00000001;
  public static final int SegmentedGroup_sg_tint_color = 0x00000002;
  public static final int SegmentedGroup_sg_checked_text_color = 0x00000003;
  public static final int[] SegmentedGroup = {
	  2130772088, 2130772089, 2130772090,
	  2130772091
  };
  /**
   * SpinnerLoader has two entries; isdynamic = 1 selects 2130772077.
   */
  public static final int SpinnerLoader_point_color = 0x00000000;
  public static final int SpinnerLoader_isdynamic = 0x00000001;
  public static final int[] SpinnerLoader = {
	  2130772076, 2130772077
  };
  /**
   * SwipeBackLayout has five entries; shadow_bottom = 4 selects the last, 2130771992.
   */
  public static final int SwipeBackLayout_edge_size = 0x00000000;
  public static final int SwipeBackLayout_edge_flag = 0x00000001;
  public static final int SwipeBackLayout_shadow_left = 0x00000002;
  public static final int SwipeBackLayout_shadow_right = 0x00000003;
  public static final int SwipeBackLayout_shadow_bottom = 0x00000004;
  public static final int[] SwipeBackLayout = {
	  2130771988, 2130771989, 2130771990,
	  2130771991, 2130771992
  };
  /**
   * TitlePageIndicator has fifteen entries. The three android_ constants at 0 to 2 take the
   * smaller values, and the rest run from 3 to 0x0e (14).
   */
  public static final int TitlePageIndicator_android_textSize = 0x00000000;
  public static final int TitlePageIndicator_android_textColor = 0x00000001;
  public static final int TitlePageIndicator_android_background = 0x00000002;
  public static final int TitlePageIndicator_selectedColor = 0x00000003;
  public static final int TitlePageIndicator_clipPadding = 0x00000004;
  public static final int TitlePageIndicator_footerColor = 0x00000005;
  public static final int TitlePageIndicator_footerLineHeight = 0x00000006;
  public static final int TitlePageIndicator_footerIndicatorStyle = 0x00000007;
  public static final int TitlePageIndicator_footerIndicatorHeight = 0x00000008;
  public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 0x00000009;
  public static final int TitlePageIndicator_footerPadding = 0x0000000a;
  public static final int TitlePageIndicator_linePosition = 0x0000000b;
  public static final int TitlePageIndicator_selectedBold = 0x0000000c;
  public static final int TitlePageIndicator_titlePadding = 0x0000000d;
  /**
   * Index 4 holds 2130772104 and the entries rise by one from there, so topPadding = 14 selects
   * the last entry, 2130772114.
   */
  public static final int TitlePageIndicator_topPadding = 0x0000000e;
  public static final int[] TitlePageIndicator = { 16842901, 16842904, 16842964, 2130772099,
      2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109,
      2130772110, 2130772111, 2130772112, 2130772113, 2130772114 };
  /**
   * ToggleButton has six consecutive entries, 2130771994 to 2130771999; animate = 5 selects the
   * last.
   */
  public static final int ToggleButton_borderWidth = 0x00000000;

  public static final int ToggleButton_offBorderColor = 0x00000001;

  public static final int ToggleButton_offColor = 0x00000002;

  public static final int ToggleButton_onColor = 0x00000003;

  public static final int ToggleButton_spotColor = 0x00000004;

  public static final int ToggleButton_animate = 0x00000005;

  public static final int[] ToggleButton = { 2130771994, 2130771995, 2130771996,
      2130771997, 2130771998, 2130771999 };
  /**
   * These constants are declared out of index order: selectedColor is 1, fades 2, fadeDelay 3 and
   * fadeLength 4. So fadeDelay selects 2130772116, not the value at its declaration position
   * (2130772099).
   */
  public static final int UnderlinePageIndicator_android_background = 0x00000000;
  public static final int UnderlinePageIndicator_fadeDelay = 0x00000003;
  public static final int UnderlinePageIndicator_fadeLength = 0x00000004;
  public static final int UnderlinePageIndicator_fades = 0x00000002;
  public static final int UnderlinePageIndicator_selectedColor = 0x00000001;
  public static final int[] UnderlinePageIndicator = { 16842964, 2130772099, 2130772115, 2130772116,
      2130772117 };
  /**
   * ViewPagerIndicator has six entries; vpiUnderlinePageIndicatorStyle = 5 selects the last,
   * 2130772097.
   */
  public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0x00000000;
  public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 0x00000001;
  public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 0x00000002;
  public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 0x00000003;
  public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0x00000004;
  public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 0x00000005;
  public static final int[] ViewPagerIndicator = { 2130772092, 2130772093, 2130772094,
      2130772095, 2130772096, 2130772097 };
}
