package com.up91.android.domain.module;

import java.io.Serializable;

/**
 * 章节练习
 */
public class Chapter extends Module implements Serializable {
}
