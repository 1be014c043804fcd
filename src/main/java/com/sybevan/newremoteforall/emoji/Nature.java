/*
 * Animals and plants for the emoji grid, split in order by Emojicon.fromText once when the class
 * loads.
 */
package com.sybevan.newremoteforall.emoji;

public class Nature {
    public static final Emojicon[] DATA = Emojicon.fromText(
            "🐀 🐁 🐂 🐃 🐄 🐅 🐆 🐇 🐈 🐉 🐊 🐋 🐌 🐍 🐎 🐏 🐐 🐑 🐒 🐓 "
            + "🐔 🐕 🐖 🐗 🐘 🐙 🐚 🐛 🐜 🐝 🐞 🐟 🐠 🐡 🐢 🐣 🐤 🐥 🐦 🐧 "
            + "🐨 🐩 🐪 🐫 🐬 🐭 🐮 🐯 🐰 🐱 🐲 🐳 🐴 🐵 🐶 🐷 🐸 🐹 🐺 🐻 "
            + "🐼 🐽 🐾 🌱 🌲 🌳 🌴 🌵 🌷 🌸 🌹 🌺 🌻 🌼 🍀 🍁 🍂 🍃");
}
