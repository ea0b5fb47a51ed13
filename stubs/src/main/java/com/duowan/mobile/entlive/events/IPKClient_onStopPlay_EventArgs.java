/** Stand-in for the host app's PK stop-play event. */
package com.duowan.mobile.entlive.events;

public class IPKClient_onStopPlay_EventArgs {
}
