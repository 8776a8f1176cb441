package com.brariria.palscakes.databinding;

public class RelativeLayoutHolder {
}
