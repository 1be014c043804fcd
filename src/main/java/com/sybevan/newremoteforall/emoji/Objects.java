/*
 * Celebration, office and stationery emoji for the grid, split in order by Emojicon.fromText.
 */
package com.sybevan.newremoteforall.emoji;

public class Objects {
    public static final Emojicon[] DATA = Emojicon.fromText(
            "🎀 🎁 🎂 🎃 🎄 🎅 🎆 🎇 🎈 🎉 🎊 🎋 🎌 🎍 🎎 🎏 🎐 🎑 🎒 🎓 "
            + "💻 💼 💽 💾 💿 📀 📁 📂 📃 📄 📅 📆 📇 📈 📉 📊 📋 📌 📍 📎 "
            + "📏 📐 📑 📒 📓 📔 📕 📖 📗 📘 📙 📚");
}
