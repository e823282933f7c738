/*
 * Builds, once at class load, a fixed array that pairs every EmojiRes constant with a text key,
 * and hands it out through getEmojis. Each of the eighty constants appears exactly once, and no
 * key repeats. The array order, not the constant values, decides the order callers see.
 */
package app.resources;

import com.bratavik.lottery.resources.models.ResourceInfo;

/**
 * Final with a private constructor, so it serves only the static array.
 */
public final class EmojiTable {

	/**
	 * Private constructor; the class has no instance state.
	 */
	private EmojiTable(){}

	/**
	 * Each key is written with a doubled backslash, so at run time it reads as one backslash, a
	 * bracket, the uppercase field-name suffix and a closing bracket: res_1f600 pairs with
	 * \[1F600]. The order differs from the numeric order of the values. Entries 0 to 55 run from
	 * res_1f600 to res_1f637, then res_270a and res_270c, then res_1f4a1 to res_1f4b0 at 58 to 63,
	 * then res_1f42d to res_1f42f. After those come res_1f44c and res_1f44d, res_1f381 and
	 * res_1f382 at 69 and 70, and res_1f430 to res_1f438 at 71 to 79.
	 */
	private static final ResourceInfo[] EMOJIS =
		new ResourceInfo[]{
			new ResourceInfo(EmojiResources.EmojiRes.res_1f600, "\\[1F600]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f601, "\\[1F601]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f602, "\\[1F602]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f603, "\\[1F603]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f604, "\\[1F604]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f605, "\\[1F605]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f606, "\\[1F606]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f607, "\\[1F607]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f608, "\\[1F608]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f609, "\\[1F609]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f60a, "\\[1F60A]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f60b, "\\[1F60B]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f60c, "\\[1F60C]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f60d, "\\[1F60D]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f60e, "\\[1F60E]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f60f, "\\[1F60F]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f610, "\\[1F610]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f611, "\\[1F611]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f612, "\\[1F612]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f613, "\\[1F613]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f614, "\\[1F614]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f615, "\\[1F615]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f616, "\\[1F616]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f617, "\\[1F617]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f618, "\\[1F618]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f619, "\\[1F619]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f61a, "\\[1F61A]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f61b, "\\[1F61B]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f61c, "\\[1F61C]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f61d, "\\[1F61D]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f61e, "\\[1F61E]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f61f, "\\[1F61F]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f620, "\\[1F620]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f621, "\\[1F621]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f622, "\\[1F622]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f623, "\\[1F623]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f624, "\\[1F624]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f625, "\\[1F625]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f626, "\\[1F626]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f627, "\\[1F627]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f628, "\\[1F628]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f629, "\\[1F629]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f62a, "\\[1F62A]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f62b, "\\[1F62B]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f62c, "\\[1F62C]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f62d, "\\[1F62D]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f62e, "\\[1F62E]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f62f, "\\[1F62F]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f630, "\\[1F630]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f631, "\\[1F631]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f632, "\\[1F632]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f633, "\\[1F633]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f634, "\\[1F634]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f635, "\\[1F635]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f636, "\\[1F636]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f637, "\\[1F637]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_270a, "\\[270A]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_270c, "\\[270C]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f4a1, "\\[1F4A1]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f4a2, "\\[1F4A2]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f4a4, "\\[1F4A4]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f4a9, "\\[1F4A9]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f4aa, "\\[1F4AA]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f4b0, "\\[1F4B0]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f42d, "\\[1F42D]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f42e, "\\[1F42E]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f42f, "\\[1F42F]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f44c, "\\[1F44C]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f44d, "\\[1F44D]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f381, "\\[1F381]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f382, "\\[1F382]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f430, "\\[1F430]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f431, "\\[1F431]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f432, "\\[1F432]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f433, "\\[1F433]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f434, "\\[1F434]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f435, "\\[1F435]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f436, "\\[1F436]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f437, "\\[1F437]"),
			new ResourceInfo(EmojiResources.EmojiRes.res_1f438, "\\[1F438]")
	};

	/**
	 * Returns the same array object on every call, not a copy, so an element a caller writes is
	 * seen by every later caller; its length is always 80.
	 */
	public static ResourceInfo[] getEmojis() {
		return EMOJIS;
	}
}
