/*
 * Holds integer constants in two nested holders: EmojiRes with eighty entries and DimenRes with
 * one. Every constructor is private, so neither holder nor the outer class can be instantiated and
 * the values are only read statically. EmojiTable pairs each EmojiRes entry with a key string.
 */
package app.resources;

public final class EmojiResources {

	/**
	 * Private so no instance can be made; the class only groups the nested holders.
	 */
	private EmojiResources() {}

	/**
	 * Values rise by one in field-name order, from res_1f381 at 0x7f0c00b5 to res_270c at
	 * 0x7f0c0104, which gives 0x104 - 0xb5 + 1 = 80 values. These are compile-time constants, so
	 * code that reads them copies the numbers in when it is compiled; changing a value here needs
	 * its readers rebuilt too.
	 */
	public static final class EmojiRes {

		private EmojiRes() {}


		/**
		 * The name suffix reappears in upper case inside the key string that EmojiTable pairs with
		 * this field, for example res_1f381 with \[1F381].
		 */
		public static final int res_1f381 = 0x7f0c00b5;
		public static final int res_1f382 = 0x7f0c00b6;
		public static final int res_1f42d = 0x7f0c00b7;
		public static final int res_1f42e = 0x7f0c00b8;
		public static final int res_1f42f = 0x7f0c00b9;
		public static final int res_1f430 = 0x7f0c00ba;
		public static final int res_1f431 = 0x7f0c00bb;
		public static final int res_1f432 = 0x7f0c00bc;
		public static final int res_1f433 = 0x7f0c00bd;
		public static final int res_1f434 = 0x7f0c00be;
		public static final int res_1f435 = 0x7f0c00bf;
		public static final int res_1f436 = 0x7f0c00c0;
		public static final int res_1f437 = 0x7f0c00c1;
		public static final int res_1f438 = 0x7f0c00c2;
		public static final int res_1f44c = 0x7f0c00c3;
		public static final int res_1f44d = 0x7f0c00c4;
		public static final int res_1f4a1 = 0x7f0c00c5;
		public static final int res_1f4a2 = 0x7f0c00c6;
		public static final int res_1f4a4 = 0x7f0c00c7;
		public static final int res_1f4a9 = 0x7f0c00c8;
		public static final int res_1f4aa = 0x7f0c00c9;
		public static final int res_1f4b0 = 0x7f0c00ca;
		public static final int res_1f600 = 0x7f0c00cb;
		public static final int res_1f601 = 0x7f0c00cc;
		public static final int res_1f602 = 0x7f0c00cd;
		public static final int res_1f603 = 0x7f0c00ce;
		public static final int res_1f604 = 0x7f0c00cf;
		public static final int res_1f605 = 0x7f0c00d0;
		public static final int res_1f606 = 0x7f0c00d1;
		public static final int res_1f607 = 0x7f0c00d2;
		public static final int res_1f608 = 0x7f0c00d3;
		public static final int res_1f609 = 0x7f0c00d4;
		public static final int res_1f60a = 0x7f0c00d5;
		public static final int res_1f60b = 0x7f0c00d6;
		public static final int res_1f60c = 0x7f0c00d7;
		public static final int res_1f60d = 0x7f0c00d8;
		public static final int res_1f60e = 0x7f0c00d9;
		public static final int res_1f60f = 0x7f0c00da;
		public static final int res_1f610 = 0x7f0c00db;
		public static final int res_1f611 = 0x7f0c00dc;
		public static final int res_1f612 = 0x7f0c00dd;
		public static final int res_1f613 = 0x7f0c00de;
		public static final int res_1f614 = 0x7f0c00df;
		public static final int res_1f615 = 0x7f0c00e0;
		public static final int res_1f616 = 0x7f0c00e1;
		public static final int res_1f617 = 0x7f0c00e2;
		public static final int res_1f618 = 0x7f0c00e3;
		public static final int res_1f619 = 0x7f0c00e4;
		public static final int res_1f61a = 0x7f0c00e5;
		public static final int res_1f61b = 0x7f0c00e6;
		public static final int res_1f61c = 0x7f0c00e7;
		public static final int res_1f61d = 0x7f0c00e8;
		public static final int res_1f61e = 0x7f0c00e9;
		public static final int res_1f61f = 0x7f0c00ea;
		public static final int res_1f620 = 0x7f0c00eb;
		public static final int res_1f621 = 0x7f0c00ec;
		public static final int res_1f622 = 0x7f0c00ed;
		public static final int res_1f623 = 0x7f0c00ee;
		public static final int res_1f624 = 0x7f0c00ef;
		public static final int res_1f625 = 0x7f0c00f0;
		public static final int res_1f626 = 0x7f0c00f1;
		public static final int res_1f627 = 0x7f0c00f2;
		public static final int res_1f628 = 0x7f0c00f3;
		public static final int res_1f629 = 0x7f0c00f4;
		public static final int res_1f62a = 0x7f0c00f5;
		public static final int res_1f62b = 0x7f0c00f6;
		public static final int res_1f62c = 0x7f0c00f7;
		public static final int res_1f62d = 0x7f0c00f8;
		public static final int res_1f62e = 0x7f0c00f9;
		public static final int res_1f62f = 0x7f0c00fa;
		public static final int res_1f630 = 0x7f0c00fb;
		public static final int res_1f631 = 0x7f0c00fc;
		public static final int res_1f632 = 0x7f0c00fd;
		public static final int res_1f633 = 0x7f0c00fe;
		public static final int res_1f634 = 0x7f0c00ff;
		public static final int res_1f635 = 0x7f0c0100;
		public static final int res_1f636 = 0x7f0c0101;
		public static final int res_1f637 = 0x7f0c0102;
		/**
		 * The last two names have a four-digit suffix, unlike the five-digit ones above. Their key
		 * strings in EmojiTable follow the same pattern: \[270A] and \[270C].
		 */
		public static final int res_270a = 0x7f0c0103;
		public static final int res_270c = 0x7f0c0104;
	}

	/**
	 * Separate holder for one value kept apart from the EmojiRes entries; EmojiTable does not read
	 * it.
	 */
	public static final class DimenRes {

		private DimenRes() {}


		/**
		 * Its value lies outside the 0x7f0c block shared by all EmojiRes entries.
		 */
		public static final int res_emoji_size = 0x7f060177;
	}
}
