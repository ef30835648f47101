// Stand-in for the Umeng social SDK's platform type (see UMAuthListener); the app names no platform.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
}
