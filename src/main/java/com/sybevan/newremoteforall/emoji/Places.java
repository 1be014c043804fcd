/*
 * Vehicles and buildings for the emoji grid, split in order by Emojicon.fromText.
 */
package com.sybevan.newremoteforall.emoji;

public class Places {
    public static final Emojicon[] DATA = Emojicon.fromText(
            "🚀 🚁 🚂 🚃 🚄 🚅 🚆 🚇 🚈 🚉 🚊 🚋 🚌 🚍 🚎 🚏 🚐 🚑 🚒 🚓 "
            + "🚔 🚕 🚖 🚗 🚘 🚙 🚚 🚛 🚜 🚝 🚞 🚟 🚠 🚡 🚢 🚣 🚤 🏠 🏡 🏢 "
            + "🏣 🏥 🏦 🏨 🏪 🏫 🏬 🏭 🏯 🏰");
}
