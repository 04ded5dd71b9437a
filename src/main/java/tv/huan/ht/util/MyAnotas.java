/*
 * Runtime-retained field annotation carrying the view id that RevorseAnno reads by reflection to
 * fill the field.
 */
package tv.huan.ht.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注控件字段对应的view id，由RevorseAnno绑定
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MyAnotas {

	int id();
}
