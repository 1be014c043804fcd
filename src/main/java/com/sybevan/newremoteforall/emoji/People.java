/*
 * Faces, people and hand emoji; the grid shows this category first, so DATA[0] is its first cell.
 */
package com.sybevan.newremoteforall.emoji;

public class People {
    public static final Emojicon[] DATA = Emojicon.fromText(
            "😀 😁 😂 😃 😄 😅 😆 😇 😈 😉 😊 😋 😌 😍 😎 😏 😐 😑 😒 😓 "
            + "😔 😕 😖 😗 😘 😙 😚 😛 😜 😝 😞 😟 😠 😡 😢 😣 😤 😥 😦 😧 "
            + "😨 😩 😪 😫 😬 😭 😮 😯 😰 😱 😲 😳 😴 😵 😶 😷 👦 👧 👨 👩 "
            + "👴 👵 👶 👍 👎 👏 👋 👌 🙏");
}
