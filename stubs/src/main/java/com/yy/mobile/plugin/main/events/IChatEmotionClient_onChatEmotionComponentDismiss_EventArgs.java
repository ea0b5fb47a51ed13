/** Stand-in for the host app's chat-emotion dismiss event. */
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs {
}
