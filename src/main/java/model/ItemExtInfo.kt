package model

/**
 * The liquid-icon info of a catalogue item (BaseItemInfo.ext). No code reads its members, so it
 * has none.
 */
class ItemExtInfo
