package co.vellezo.offerwall.data

class Progress
