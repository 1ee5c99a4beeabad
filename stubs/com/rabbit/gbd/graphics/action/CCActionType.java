// Stand-in for the engine com.rabbit.gbd's screen actions.
package com.rabbit.gbd.graphics.action;

public enum CCActionType {
	FadeInFromBlack, FadeOutToBlack
}
