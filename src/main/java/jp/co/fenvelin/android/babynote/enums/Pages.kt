package jp.co.fenvelin.android.babynote.enums

enum class Pages{
    Back,
    Self, // 現在表示しているページ
    Store, // storeページ
    Stop,
    Request //　リクエスト
}
