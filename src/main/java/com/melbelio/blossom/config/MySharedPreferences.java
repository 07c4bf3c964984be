/*
 * Stores, reads and removes string values in one private preferences file named by
 * PREFERENCES_NAME, through the static mSharedPreferences field. Each method opens the file with
 * the given Context if the field is still null, so any of the three can be called first. Later
 * calls reuse the cached instance and ignore their Context.
 */
package com.melbelio.blossom.config;

import android.content.Context;
import android.content.SharedPreferences;

//SharedPreferences定义
public class MySharedPreferences {


        /**
         * Public and set lazily; it stays null until one of the methods below runs.
         */
        public static SharedPreferences mSharedPreferences;
        private static final String PREFERENCES_NAME = "bs_preference";

        public static void save(Context ctx, String key, String value) {

            //初始化mSharedPreferences
            if (mSharedPreferences == null) {
                mSharedPreferences = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            }

            // 创建一个保存数据的对象，Editor
            //mSharedPreferences.edit获取编辑器 //向XML文件中存键值对
            SharedPreferences.Editor editor = mSharedPreferences.edit();

            // 保存数据
            editor.putString(key, value); // 存入 key->value 对
            // commit writes synchronously, blocking until the file is saved, and its boolean
            // result is not checked here.
            editor.commit(); // 提交 (将内存中的数据保存到xml文件中)
        }



    // 根据key获取数据
        public static String getValueByKey(Context ctx, String key) {

            //判断mSharedPreferences是否为空,如果为空就 getSharedPreferences()
            //PREFERENCES_NAME - 文件名称,MODE_PRIVATE - 私有化 SharedPreferences存放的位置，文件名称是PREFERENCES_NAME(XML文件)
            if (mSharedPreferences == null) {
                mSharedPreferences = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            }

            // 获取数据---mSharedPreferences.getString会通过key去文件中找对应的value
            return mSharedPreferences.getString(key, null);////获取键值对中的key对应的value,第一个参数（key） 第二个参数（默认值）
        }


        // 根据key删除存储的信息
        public static void remove(Context ctx, String key) {

            if (mSharedPreferences == null) {
                mSharedPreferences = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            }

            // 删除数据
            SharedPreferences.Editor editor = mSharedPreferences.edit();//获取编辑器
            // Removing an absent key leaves the file as it was; getValueByKey returns null for
            // that key either way.
            editor.remove(key);//删除key对应的value

            editor.commit(); //提交(保存)
        }


}
