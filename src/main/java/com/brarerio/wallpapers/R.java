package com.brarerio.wallpapers;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static final int brightnessdark = 0x7f020000;
		public static final int brightnesslight = 0x7f020001;
		public static final int brightnessslider = 0x7f020002;
		public static final int cancel = 0x7f020003;
		public static final int download = 0x7f020004;
		public static final int effects = 0x7f020005;
		public static final int effectspressed = 0x7f020006;
		public static final int ic1 = 0x7f020007;
		public static final int ic10 = 0x7f020008;
		public static final int ic11 = 0x7f020009;
		public static final int ic12 = 0x7f02000a;
		public static final int ic13 = 0x7f02000b;
		public static final int ic14 = 0x7f02000c;
		public static final int ic15 = 0x7f02000d;
		public static final int ic16 = 0x7f02000e;
		public static final int ic17 = 0x7f02000f;
		public static final int ic18 = 0x7f020010;
		public static final int ic19 = 0x7f020011;
		public static final int ic2 = 0x7f020012;
		public static final int ic20 = 0x7f020013;
		public static final int ic21 = 0x7f020014;
		public static final int ic22 = 0x7f020015;
		public static final int ic23 = 0x7f020016;
		public static final int ic24 = 0x7f020017;
		public static final int ic25 = 0x7f020018;
		public static final int ic26 = 0x7f020019;
		public static final int ic27 = 0x7f02001a;
		public static final int ic28 = 0x7f02001b;
		public static final int ic29 = 0x7f02001c;
		public static final int ic3 = 0x7f02001d;
		public static final int ic30 = 0x7f02001e;
		public static final int ic31 = 0x7f02001f;
		public static final int ic32 = 0x7f020020;
		public static final int ic33 = 0x7f020021;
		public static final int ic34 = 0x7f020022;
		public static final int ic35 = 0x7f020023;
		public static final int ic36 = 0x7f020024;
		public static final int ic37 = 0x7f020025;
		public static final int ic4 = 0x7f020026;
		public static final int ic5 = 0x7f020027;
		public static final int ic6 = 0x7f020028;
		public static final int ic7 = 0x7f020029;
		public static final int ic8 = 0x7f02002a;
		public static final int ic9 = 0x7f02002b;
		public static final int ic_launcher = 0x7f02002c;
		public static final int imageplaceholder = 0x7f02002d;
		public static final int info = 0x7f02002e;
		public static final int infopressed = 0x7f02002f;
		public static final int loading = 0x7f020030;
		public static final int noimage = 0x7f020031;
		public static final int push_icon = 0x7f020032;
		public static final int save = 0x7f020033;
		public static final int savedefault = 0x7f020034;
		public static final int savedefaultpressed = 0x7f020035;
		public static final int savepressed = 0x7f020036;
		public static final int seekbar = 0x7f020037;
		public static final int seekbar_progress = 0x7f020038;
		public static final int seekbar_progress_bg = 0x7f020039;
		public static final int x = 0x7f02003a;
	}

	public static final class id {
		public static final int LinearLayout1 = 0x7f05000a;
		public static final int TextView02 = 0x7f050011;
		public static final int TextView04 = 0x7f05000f;
		public static final int TextView06 = 0x7f05000d;
		public static final int TextView08 = 0x7f05000b;
		public static final int appwall = 0x7f050009;
		public static final int close = 0x7f05001f;
		public static final int container = 0x7f050017;
		public static final int content = 0x7f050002;
		public static final int effectsI = 0x7f05001c;
		public static final int fileSizeT = 0x7f05000e;
		public static final int footer = 0x7f050018;
		public static final int frequency_slider = 0x7f050019;
		public static final int gridview = 0x7f050004;
		public static final int image = 0x7f050015;
		public static final int imageUrlT = 0x7f050012;
		public static final int imageView = 0x7f050007;
		public static final int imageView1 = 0x7f05001e;
		public static final int informationI = 0x7f05001b;
		public static final int loadingI = 0x7f050006;
		public static final int loadingL = 0x7f050005;
		public static final int main = 0x7f050000;
		public static final int mainFrame = 0x7f050016;
		public static final int myI = 0x7f05001d;
		public static final int originalI = 0x7f05001a;
		public static final int reklameDole = 0x7f050003;
		public static final int reklameGore = 0x7f050001;
		public static final int resolutionT = 0x7f050010;
		public static final int textView = 0x7f050008;
		public static final int textView1 = 0x7f050013;
		public static final int titleT = 0x7f05000c;
		public static final int webUrlT = 0x7f050014;
	}

	public static final class layout {
		public static final int ac_image_grid = 0x7f030000;
		public static final int airpush_notify = 0x7f030001;
		public static final int appwall = 0x7f030002;
		public static final int information = 0x7f030003;
		public static final int item_grid_image = 0x7f030004;
		public static final int main = 0x7f030005;
		public static final int reklama = 0x7f030006;
	}

	public static final class string {
		public static final int CMSpaket = 0x7f040003;
		public static final int LBCapture = 0x7f040008;
		public static final int LBInterestial = 0x7f040007;
		public static final int LBappIcon = 0x7f040004;
		public static final int LBnotification = 0x7f040005;
		public static final int LBwidget = 0x7f040006;
		public static final int airpush = 0x7f04000d;
		public static final int app_name = 0x7f040001;
		public static final int category = 0x7f040002;
		public static final int chartBoostAppID = 0x7f040009;
		public static final int chartBoostAppSignature = 0x7f04000a;
		public static final int hello = 0x7f040000;
		public static final int playHavenSecret = 0x7f04000c;
		public static final int playHavenToken = 0x7f04000b;
	}
}
