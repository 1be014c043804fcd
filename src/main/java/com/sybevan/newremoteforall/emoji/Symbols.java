/*
 * Sign and shape emoji for the grid, split in order by Emojicon.fromText.
 */
package com.sybevan.newremoteforall.emoji;

public class Symbols {
    public static final Emojicon[] DATA = Emojicon.fromText(
            "💯 🔢 🔣 🔤 🆎 🆑 🆒 🆓 🆔 🆕 🆖 🆗 🆘 🆙 🆚 🈁 🈯 🉐 🉑 🔴 "
            + "🔵 🔶 🔷 🔸 🔹 🔺 🔻 💠 🔘 🔳 🔲 🏁 🚩 🔀 🔁 🔂 🔼 🔽 💤 💢 "
            + "💬 💭 🔔 🔕 🎵 🎶 💲 🔱 📛 🔰");
}
